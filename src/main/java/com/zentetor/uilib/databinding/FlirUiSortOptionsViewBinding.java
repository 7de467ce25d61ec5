/*
 * Binds the views of R.layout.flir_ui_sort_options_view to eighteen typed final fields besides
 * rootView. inflate creates the tree and passes it to bind. bind looks up seventeen child views by
 * ID in a fixed order, takes llAnimateAlpha from the root itself, and builds the instance only
 * when every lookup succeeds. Otherwise it throws a NullPointerException naming the first missing
 * ID. The root must be a LinearLayout, because bind casts it both for llAnimateAlpha and for
 * rootView.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class FlirUiSortOptionsViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView actionClose;

  /**
   * The platform android.widget.Switch; the view at action_show_local_files_only must be of that
   * class or a subclass for bind to succeed.
   */
  @NonNull
  public final Switch actionShowLocalFilesOnly;

  @NonNull
  public final ConstraintLayout actionSortModifiedDate;

  @NonNull
  public final ConstraintLayout actionSortName;

  @NonNull
  public final ConstraintLayout actionSortOrder;

  @NonNull
  public final ConstraintLayout actionSortSize;

  @NonNull
  public final ConstraintLayout actionSortUploaded;

  @NonNull
  public final ConstraintLayout clFilterByLabel;

  @NonNull
  public final ConstraintLayout clShowLocalFilesOnly;

  @NonNull
  public final ConstraintLayout clSortByLabel;

  @NonNull
  public final ImageView ivOrder;

  /**
   * Rows and checkmark images are independent fields; nothing here ties a row to an image, and
   * there are four checkmark fields for five action_sort_* rows, with action_sort_order paired
   * only by name with ivOrder and tvOrder.
   */
  @NonNull
  public final ImageView ivSortModifiedDateCheckmark;

  @NonNull
  public final ImageView ivSortNameCheckmark;

  @NonNull
  public final ImageView ivSortSizeCheckmark;

  @NonNull
  public final ImageView ivSortUploadedCheckmark;

  /**
   * Same object as rootView, obtained by casting the root rather than by an ID lookup.
   */
  @NonNull
  public final LinearLayout llAnimateAlpha;

  @NonNull
  public final LinearLayout llAnimateTranslation;

  @NonNull
  public final TextView tvOrder;

  /**
   * Parameters are positional and many share a type, so swapping two ConstraintLayout or ImageView
   * arguments would compile but bind the wrong views; bind passes them in field declaration order.
   */
  public FlirUiSortOptionsViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionClose, @NonNull Switch actionShowLocalFilesOnly,
      @NonNull ConstraintLayout actionSortModifiedDate, @NonNull ConstraintLayout actionSortName,
      @NonNull ConstraintLayout actionSortOrder, @NonNull ConstraintLayout actionSortSize,
      @NonNull ConstraintLayout actionSortUploaded, @NonNull ConstraintLayout clFilterByLabel,
      @NonNull ConstraintLayout clShowLocalFilesOnly, @NonNull ConstraintLayout clSortByLabel,
      @NonNull ImageView ivOrder, @NonNull ImageView ivSortModifiedDateCheckmark,
      @NonNull ImageView ivSortNameCheckmark, @NonNull ImageView ivSortSizeCheckmark,
      @NonNull ImageView ivSortUploadedCheckmark, @NonNull LinearLayout llAnimateAlpha,
      @NonNull LinearLayout llAnimateTranslation, @NonNull TextView tvOrder) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.actionShowLocalFilesOnly = actionShowLocalFilesOnly;
    this.actionSortModifiedDate = actionSortModifiedDate;
    this.actionSortName = actionSortName;
    this.actionSortOrder = actionSortOrder;
    this.actionSortSize = actionSortSize;
    this.actionSortUploaded = actionSortUploaded;
    this.clFilterByLabel = clFilterByLabel;
    this.clShowLocalFilesOnly = clShowLocalFilesOnly;
    this.clSortByLabel = clSortByLabel;
    this.ivOrder = ivOrder;
    this.ivSortModifiedDateCheckmark = ivSortModifiedDateCheckmark;
    this.ivSortNameCheckmark = ivSortNameCheckmark;
    this.ivSortSizeCheckmark = ivSortSizeCheckmark;
    this.ivSortUploadedCheckmark = ivSortUploadedCheckmark;
    this.llAnimateAlpha = llAnimateAlpha;
    this.llAnimateTranslation = llAnimateTranslation;
    this.tvOrder = tvOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiSortOptionsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiSortOptionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout root is returned rather than the parent; attaching is done
    // by hand below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.flir_ui_sort_options_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view throws with the root already added to the
    // parent.
    return bind(root);
  }

  /**
   * Lookups stop at the first null; for example, if action_close and action_show_local_files_only
   * are found but action_sort_modified_date is not, the third lookup breaks with id set to that
   * ID, and the fourteen later lookups are skipped.
   */
  @NonNull
  public static FlirUiSortOptionsViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.action_close;
      TextView actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.action_show_local_files_only;
      // findChildViewById returns a generic View type, so if the view with this ID has another
      // class, the assignment throws ClassCastException instead of taking the break path.
      Switch actionShowLocalFilesOnly = ViewBindings.findChildViewById(rootView, id);
      if (actionShowLocalFilesOnly == null) {
        break missingId;
      }

      id = R.id.action_sort_modified_date;
      ConstraintLayout actionSortModifiedDate = ViewBindings.findChildViewById(rootView, id);
      if (actionSortModifiedDate == null) {
        break missingId;
      }

      id = R.id.action_sort_name;
      ConstraintLayout actionSortName = ViewBindings.findChildViewById(rootView, id);
      if (actionSortName == null) {
        break missingId;
      }

      id = R.id.action_sort_order;
      ConstraintLayout actionSortOrder = ViewBindings.findChildViewById(rootView, id);
      if (actionSortOrder == null) {
        break missingId;
      }

      id = R.id.action_sort_size;
      ConstraintLayout actionSortSize = ViewBindings.findChildViewById(rootView, id);
      if (actionSortSize == null) {
        break missingId;
      }

      id = R.id.action_sort_uploaded;
      ConstraintLayout actionSortUploaded = ViewBindings.findChildViewById(rootView, id);
      if (actionSortUploaded == null) {
        break missingId;
      }

      id = R.id.cl_filter_by_label;
      ConstraintLayout clFilterByLabel = ViewBindings.findChildViewById(rootView, id);
      if (clFilterByLabel == null) {
        break missingId;
      }

      id = R.id.cl_show_local_files_only;
      ConstraintLayout clShowLocalFilesOnly = ViewBindings.findChildViewById(rootView, id);
      if (clShowLocalFilesOnly == null) {
        break missingId;
      }

      id = R.id.cl_sort_by_label;
      ConstraintLayout clSortByLabel = ViewBindings.findChildViewById(rootView, id);
      if (clSortByLabel == null) {
        break missingId;
      }

      id = R.id.iv_order;
      ImageView ivOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivOrder == null) {
        break missingId;
      }

      id = R.id.iv_sort_modified_date_checkmark;
      ImageView ivSortModifiedDateCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (ivSortModifiedDateCheckmark == null) {
        break missingId;
      }

      id = R.id.iv_sort_name_checkmark;
      ImageView ivSortNameCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (ivSortNameCheckmark == null) {
        break missingId;
      }

      id = R.id.iv_sort_size_checkmark;
      ImageView ivSortSizeCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (ivSortSizeCheckmark == null) {
        break missingId;
      }

      id = R.id.iv_sort_uploaded_checkmark;
      ImageView ivSortUploadedCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (ivSortUploadedCheckmark == null) {
        break missingId;
      }

      // The cast sits in the middle of the sequence, so a root that is not a LinearLayout throws
      // ClassCastException before the ll_animate_translation and tv_order lookups run.
      LinearLayout llAnimateAlpha = (LinearLayout) rootView;

      id = R.id.ll_animate_translation;
      LinearLayout llAnimateTranslation = ViewBindings.findChildViewById(rootView, id);
      if (llAnimateTranslation == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      // rootView is cast again and is the same object as llAnimateAlpha, so the two fields alias
      // one view.
      return new FlirUiSortOptionsViewBinding((LinearLayout) rootView, actionClose,
          actionShowLocalFilesOnly, actionSortModifiedDate, actionSortName, actionSortOrder,
          actionSortSize, actionSortUploaded, clFilterByLabel, clShowLocalFilesOnly, clSortByLabel,
          ivOrder, ivSortModifiedDateCheckmark, ivSortNameCheckmark, ivSortSizeCheckmark,
          ivSortUploadedCheckmark, llAnimateAlpha, llAnimateTranslation, tvOrder);
    }
    // id still holds the ID from the lookup that broke out, so the message names exactly that
    // view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
