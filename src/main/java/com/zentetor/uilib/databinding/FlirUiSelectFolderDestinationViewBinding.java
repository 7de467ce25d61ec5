/*
 * Binds the layout flir_ui_select_folder_destination_view to typed fields for an app bar, a search
 * field component, a progress bar, a staggered recycler view and a create-folder text, all under a
 * LinearLayout root. inflate builds the tree and delegates to bind. bind resolves each child by id
 * in declaration order and throws a NullPointerException naming the first id it cannot find. The
 * binding only holds references; it sets no listeners or state on the views.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.fui.FlirUiAppBar;
import com.zentetor.uilib.component.fui.FlirUiSearchFieldComponent;
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.FlirUIStaggeredRecyclerView;

public final class FlirUiSelectFolderDestinationViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FlirUiAppBar fabToolbar;

  @NonNull
  public final FlirUiSearchFieldComponent fsfcSearchField;

  @NonNull
  public final ProgressBar pbLoadingIndicator;

  @NonNull
  public final FlirUIStaggeredRecyclerView rvItems;

  @NonNull
  public final TextView tvCreateFolder;

  public FlirUiSelectFolderDestinationViewBinding(@NonNull LinearLayout rootView,
      @NonNull FlirUiAppBar fabToolbar, @NonNull FlirUiSearchFieldComponent fsfcSearchField,
      @NonNull ProgressBar pbLoadingIndicator, @NonNull FlirUIStaggeredRecyclerView rvItems,
      @NonNull TextView tvCreateFolder) {
    this.rootView = rootView;
    this.fabToolbar = fabToolbar;
    this.fsfcSearchField = fsfcSearchField;
    this.pbLoadingIndicator = pbLoadingIndicator;
    this.rvItems = rvItems;
    this.tvCreateFolder = tvCreateFolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiSelectFolderDestinationViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, inflation has no container from which to derive the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiSelectFolderDestinationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added to parent by hand below only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.flir_ui_select_folder_destination_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiSelectFolderDestinationViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fab_toolbar;
      FlirUiAppBar fabToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fabToolbar == null) {
        break missingId;
      }

      id = R.id.fsfc_search_field;
      // The search field and the recycler view are custom types from this library; if the layout
      // holds another view class under these ids, the cast fails with ClassCastException, not with
      // the missing-view error.
      FlirUiSearchFieldComponent fsfcSearchField =
          (FlirUiSearchFieldComponent) ViewBindings.findChildViewById(rootView, id);
      if (fsfcSearchField == null) {
        break missingId;
      }

      // Unlike the other ids this one is camel-case, and the reference must match the id exactly
      // as the layout declares it.
      id = R.id.pbLoadingIndicator;
      ProgressBar pbLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.rv_items;
      FlirUIStaggeredRecyclerView rvItems =
          (FlirUIStaggeredRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.tv_create_folder;
      TextView tvCreateFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateFolder == null) {
        break missingId;
      }

      // Every child has been found by this point, so none of the @NonNull fields can receive null.
      return new FlirUiSelectFolderDestinationViewBinding((LinearLayout) rootView, fabToolbar,
          fsfcSearchField, pbLoadingIndicator, rvItems, tvCreateFolder);
    }
    // Reports the id of whichever lookup broke out, for example R.id.rv_items when the recycler is
    // the first child missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
