/*
 * Binds an upload selection screen whose linear-layout root holds an app bar, a select-all
 * constraint layout, an image, a label and a grid of items. Inflate builds the view tree and calls
 * bind, which looks up five children in order. It returns a binding, or throws naming the first
 * missing id. llAnimateAlpha is filled from the root itself, so it and getRoot are the same view.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.fui.FlirUiAppBar;

public final class FlirUiUploadFilesViewBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clSelectAll;

  @NonNull
  public final FlirUiAppBar fabToolbar;

  @NonNull
  public final GridView gvSelectItems;

  @NonNull
  public final ImageView ivSelectAll;

  /**
   * This is always the root view; bind fills it without a lookup.
   */
  @NonNull
  public final LinearLayout llAnimateAlpha;

  @NonNull
  public final TextView tvSelectAll;

  public FlirUiUploadFilesViewBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clSelectAll, @NonNull FlirUiAppBar fabToolbar,
      @NonNull GridView gvSelectItems, @NonNull ImageView ivSelectAll,
      @NonNull LinearLayout llAnimateAlpha, @NonNull TextView tvSelectAll) {
    this.rootView = rootView;
    this.clSelectAll = clSelectAll;
    this.fabToolbar = fabToolbar;
    this.gvSelectItems = gvSelectItems;
    this.ivSelectAll = ivSelectAll;
    this.llAnimateAlpha = llAnimateAlpha;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiUploadFilesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiUploadFilesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attaching happens below when asked and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.flir_ui_upload_files_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiUploadFilesViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Id is updated before each lookup so that a break leaves it naming the missing child.
      id = R.id.cl_select_all;
      ConstraintLayout clSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (clSelectAll == null) {
        break missingId;
      }

      id = R.id.fab_toolbar;
      // If the view with this id is not of the app bar class, the typed assignment throws
      // ClassCastException instead of breaking out.
      FlirUiAppBar fabToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fabToolbar == null) {
        break missingId;
      }

      id = R.id.gv_select_items;
      GridView gvSelectItems = ViewBindings.findChildViewById(rootView, id);
      if (gvSelectItems == null) {
        break missingId;
      }

      id = R.id.iv_select_all;
      ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAll == null) {
        break missingId;
      }

      // There is no lookup here, and id stays at the select-all image id. A root that is not a
      // LinearLayout throws ClassCastException before the label is checked.
      LinearLayout llAnimateAlpha = (LinearLayout) rootView;

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      return new FlirUiUploadFilesViewBinding((LinearLayout) rootView, clSelectAll, fabToolbar,
          gvSelectItems, ivSelectAll, llAnimateAlpha, tvSelectAll);
    }
    // The full resource name of the first missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
