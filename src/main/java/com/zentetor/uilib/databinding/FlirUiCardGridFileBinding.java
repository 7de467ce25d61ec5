/*
 * Gives typed access to the root LinearLayout and seven named descendants of
 * R.layout.flir_ui_card_grid_file, so callers need not look them up one by one. Control runs from
 * either inflate overload into bind. bind looks up each child in a fixed order and either builds
 * the binding or throws a NullPointerException naming the first ID it could not find. Every field
 * is final and is set once, in the constructor.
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

public final class FlirUiCardGridFileBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flOptionMenu;

  @NonNull
  public final ImageView ivCheckmark;

  @NonNull
  public final ImageView ivLocalStored;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final LinearLayout llFileNameDetails;

  @NonNull
  public final TextView tvFileDetails;

  @NonNull
  public final TextView tvFileName;

  /**
   * Stores the references as given, with no null or type checks. Missing views are rejected only
   * in bind, before it calls this constructor.
   */
  public FlirUiCardGridFileBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flOptionMenu, @NonNull ImageView ivCheckmark,
      @NonNull ImageView ivLocalStored, @NonNull ImageView ivThumbnail,
      @NonNull LinearLayout llFileNameDetails, @NonNull TextView tvFileDetails,
      @NonNull TextView tvFileName) {
    this.rootView = rootView;
    this.flOptionMenu = flOptionMenu;
    this.ivCheckmark = ivCheckmark;
    this.ivLocalStored = ivLocalStored;
    this.ivThumbnail = ivThumbnail;
    this.llFileNameDetails = llFileNameDetails;
    this.tvFileDetails = tvFileDetails;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiCardGridFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiCardGridFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Passing false keeps the returned view as the
    // layout root rather than the parent, so bind receives the LinearLayout.
    View root = inflater.inflate(R.layout.flir_ui_card_grid_file, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiCardGridFileBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one ends the block with its ID.
    int id;
    // id is declared outside the labelled block so that after any break it still holds the ID of
    // the lookup that failed. For example, if both iv_checkmark and tv_file_name are absent, the
    // iv_checkmark check breaks first, and only that name is reported.
    missingId: {
      id = R.id.fl_option_menu;
      // findChildViewById searches beneath rootView. The target type comes from the assignment, so
      // a view of another class under this ID fails with ClassCastException rather than null.
      FrameLayout flOptionMenu = ViewBindings.findChildViewById(rootView, id);
      if (flOptionMenu == null) {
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

      id = R.id.ll_file_name_details;
      LinearLayout llFileNameDetails = ViewBindings.findChildViewById(rootView, id);
      if (llFileNameDetails == null) {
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

      // Reached only when all seven lookups returned a view. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new FlirUiCardGridFileBinding((LinearLayout) rootView, flOptionMenu, ivCheckmark,
          ivLocalStored, ivThumbnail, llFileNameDetails, tvFileDetails, tvFileName);
    }
    // getResourceName gives the full package:type/entry form of the failed ID, which becomes the
    // tail of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
