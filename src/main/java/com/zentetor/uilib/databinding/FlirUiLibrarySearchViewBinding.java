/*
 * Binds the search view layout: a ConstraintLayout root holding four buttons, a checkbox, an edit
 * text, a horizontal scroll view, two image views, a linear layout, a recycler view, a text view
 * and two plain views. inflate builds the tree from R.layout.flir_ui_library_search_view and
 * passes it to bind. bind looks up fourteen children in a fixed order and stops at the first
 * absent one. The root is exposed twice, as rootView and as llAnimateAlpha.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class FlirUiLibrarySearchViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnFilterFolders;

  @NonNull
  public final Button btnFilterImages;

  @NonNull
  public final Button btnFilterOtherFiles;

  @NonNull
  public final Button btnFilterVideos;

  @NonNull
  public final CheckBox ctvSearchOnlyInside;

  @NonNull
  public final EditText etSearchInput;

  @NonNull
  public final HorizontalScrollView hsvFiltersContainer;

  @NonNull
  public final ImageView ivClearSearch;

  @NonNull
  public final ImageView ivClose;

  /**
   * Refers to the root ConstraintLayout itself, not to a child; bind assigns the cast root here,
   * so anything done through this field also acts on rootView.
   */
  @NonNull
  public final ConstraintLayout llAnimateAlpha;

  @NonNull
  public final LinearLayout llSearchInputContainer;

  @NonNull
  public final RecyclerView rvSearchResultItems;

  @NonNull
  public final TextView tvSearchResultLabel;

  /**
   * Typed as plain View, so any view class carrying this id passes the lookup; the same holds for
   * viewSecondSeparator.
   */
  @NonNull
  public final View viewFirstSeparator;

  @NonNull
  public final View viewSecondSeparator;

  /**
   * The constructor only stores references and checks none of the relations between them, such as
   * llAnimateAlpha being rootView. Creating instances through bind keeps those relations true.
   */
  public FlirUiLibrarySearchViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFilterFolders, @NonNull Button btnFilterImages,
      @NonNull Button btnFilterOtherFiles, @NonNull Button btnFilterVideos,
      @NonNull CheckBox ctvSearchOnlyInside, @NonNull EditText etSearchInput,
      @NonNull HorizontalScrollView hsvFiltersContainer, @NonNull ImageView ivClearSearch,
      @NonNull ImageView ivClose, @NonNull ConstraintLayout llAnimateAlpha,
      @NonNull LinearLayout llSearchInputContainer, @NonNull RecyclerView rvSearchResultItems,
      @NonNull TextView tvSearchResultLabel, @NonNull View viewFirstSeparator,
      @NonNull View viewSecondSeparator) {
    this.rootView = rootView;
    this.btnFilterFolders = btnFilterFolders;
    this.btnFilterImages = btnFilterImages;
    this.btnFilterOtherFiles = btnFilterOtherFiles;
    this.btnFilterVideos = btnFilterVideos;
    this.ctvSearchOnlyInside = ctvSearchOnlyInside;
    this.etSearchInput = etSearchInput;
    this.hsvFiltersContainer = hsvFiltersContainer;
    this.ivClearSearch = ivClearSearch;
    this.ivClose = ivClose;
    this.llAnimateAlpha = llAnimateAlpha;
    this.llSearchInputContainer = llSearchInputContainer;
    this.rvSearchResultItems = rvSearchResultItems;
    this.tvSearchResultLabel = tvSearchResultLabel;
    this.viewFirstSeparator = viewFirstSeparator;
    this.viewSecondSeparator = viewSecondSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiLibrarySearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiLibrarySearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from the parent;
    // only the addView call attaches it. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.flir_ui_library_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiLibrarySearchViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The lookups run in field order, and id is set before each one. If et_search_input and
    // rv_search_result_items were both missing, the message would name et_search_input, because it
    // is checked sooner.
    missingId: {
      id = R.id.btn_filter_folders;
      Button btnFilterFolders = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterFolders == null) {
        break missingId;
      }

      id = R.id.btn_filter_images;
      Button btnFilterImages = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterImages == null) {
        break missingId;
      }

      id = R.id.btn_filter_other_files;
      Button btnFilterOtherFiles = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterOtherFiles == null) {
        break missingId;
      }

      id = R.id.btn_filter_videos;
      Button btnFilterVideos = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterVideos == null) {
        break missingId;
      }

      id = R.id.ctv_search_only_inside;
      CheckBox ctvSearchOnlyInside = ViewBindings.findChildViewById(rootView, id);
      if (ctvSearchOnlyInside == null) {
        break missingId;
      }

      id = R.id.et_search_input;
      EditText etSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (etSearchInput == null) {
        break missingId;
      }

      id = R.id.hsv_filters_container;
      HorizontalScrollView hsvFiltersContainer = ViewBindings.findChildViewById(rootView, id);
      if (hsvFiltersContainer == null) {
        break missingId;
      }

      id = R.id.iv_clear_search;
      ImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearch == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // No lookup happens here, and id keeps its last value, so this step never triggers the
      // break. If the root is not a ConstraintLayout, the cast throws ClassCastException after the
      // nine earlier lookups succeed and before the remaining five run.
      ConstraintLayout llAnimateAlpha = (ConstraintLayout) rootView;

      id = R.id.ll_search_input_container;
      LinearLayout llSearchInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSearchInputContainer == null) {
        break missingId;
      }

      id = R.id.rv_search_result_items;
      RecyclerView rvSearchResultItems = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResultItems == null) {
        break missingId;
      }

      id = R.id.tv_search_result_label;
      TextView tvSearchResultLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchResultLabel == null) {
        break missingId;
      }

      id = R.id.view_first_separator;
      View viewFirstSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewFirstSeparator == null) {
        break missingId;
      }

      id = R.id.view_second_separator;
      View viewSecondSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSecondSeparator == null) {
        break missingId;
      }

      // The same cast root is passed both as rootView and as llAnimateAlpha, which makes the two
      // fields one object.
      return new FlirUiLibrarySearchViewBinding((ConstraintLayout) rootView, btnFilterFolders,
          btnFilterImages, btnFilterOtherFiles, btnFilterVideos, ctvSearchOnlyInside, etSearchInput,
          hsvFiltersContainer, ivClearSearch, ivClose, llAnimateAlpha, llSearchInputContainer,
          rvSearchResultItems, tvSearchResultLabel, viewFirstSeparator, viewSecondSeparator);
    }
    // getResourceName turns the id held at the break into its full package:type/entry name, which
    // becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
