/*
 * Binds R.layout.flir_ui_card_grid_folder, whose root is a FrameLayout, to eight typed child
 * references: three FrameLayout or LinearLayout containers, three ImageViews and two TextViews.
 * Either inflate overload inflates the layout and passes its root to bind. bind resolves the
 * children in declaration order and constructs the binding only if all eight exist. Otherwise it
 * throws with the resource name of the first absent ID. The finished object is immutable, and
 * getRoot returns the same root view that bind received.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class FlirUiCardGridFolderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flOptionMenu;

  @NonNull
  public final FrameLayout flThumbnail;

  @NonNull
  public final ImageView ivCheckmark;

  @NonNull
  public final ImageView ivLocalStored;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final LinearLayout llFileFolderDateCreatedDetails;

  @NonNull
  public final TextView tvFileDetails;

  @NonNull
  public final TextView tvFileName;

  /**
   * Assigns the nine references without validation. Callers using this directly instead of bind
   * must supply non-null views themselves.
   */
  public FlirUiCardGridFolderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flOptionMenu, @NonNull FrameLayout flThumbnail,
      @NonNull ImageView ivCheckmark, @NonNull ImageView ivLocalStored,
      @NonNull ImageView ivThumbnail, @NonNull LinearLayout llFileFolderDateCreatedDetails,
      @NonNull TextView tvFileDetails, @NonNull TextView tvFileName) {
    this.rootView = rootView;
    this.flOptionMenu = flOptionMenu;
    this.flThumbnail = flThumbnail;
    this.ivCheckmark = ivCheckmark;
    this.ivLocalStored = ivLocalStored;
    this.ivThumbnail = ivThumbnail;
    this.llFileFolderDateCreatedDetails = llFileFolderDateCreatedDetails;
    this.tvFileDetails = tvFileDetails;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiCardGridFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiCardGridFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only. With attachToRoot false, the inflater returns the
    // FrameLayout root itself, which the cast in bind relies on.
    View root = inflater.inflate(R.layout.flir_ui_card_grid_folder, parent, false);
    if (attachToParent) {
      // Attaching is manual, so a null parent combined with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiCardGridFolderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one ends the block with its ID.
    int id;
    // Each lookup writes its ID into id before searching, so a break leaves id pointing at the
    // child that was missing. For example, if only ll_file_folder_date_created_details is absent,
    // the first five lookups succeed, id is set to that ID, and the break at its check sends it to
    // the error path.
    missingId: {
      id = R.id.fl_option_menu;
      // The assignment fixes the expected type. A child with this ID that is not a FrameLayout
      // throws ClassCastException instead of breaking out.
      FrameLayout flOptionMenu = ViewBindings.findChildViewById(rootView, id);
      if (flOptionMenu == null) {
        break missingId;
      }

      id = R.id.fl_thumbnail;
      FrameLayout flThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (flThumbnail == null) {
        break missingId;
      }

      id = R.id.iv_checkmark;
      ImageView ivCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckmark == null) {
        break missingId;
      }

      id = R.id.iv_local_stored;
      ImageView ivLocalStored = ViewBindings.findChildViewById(rootView, id);
      if (ivLocalStored == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.ll_file_folder_date_created_details;
      LinearLayout llFileFolderDateCreatedDetails = ViewBindings.findChildViewById(rootView, id);
      if (llFileFolderDateCreatedDetails == null) {
        break missingId;
      }

      id = R.id.tv_file_details;
      TextView tvFileDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvFileDetails == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root cast throws ClassCastException if
      // the layout root is not a FrameLayout.
      return new FlirUiCardGridFolderBinding((FrameLayout) rootView, flOptionMenu, flThumbnail,
          ivCheckmark, ivLocalStored, ivThumbnail, llFileFolderDateCreatedDetails, tvFileDetails,
          tvFileName);
    }
    // Resolves the failed ID to its full resource name for the exception text. The exception type
    // is NullPointerException even though the cause is a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
