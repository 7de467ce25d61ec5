/*
 * Gives typed access to a ConstraintLayout root and nine named descendants of
 * R.layout.flir_ui_card_list_item, among them three FrameLayouts, three ImageViews, a LinearLayout
 * and two TextViews. Each inflate overload funnels into bind. bind resolves the nine children one
 * by one in declaration order and constructs the immutable binding only when every lookup
 * succeeds. On the first failure it throws a NullPointerException whose message carries that
 * child's resource name. getRoot returns the same ConstraintLayout that bind was given.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class FlirUiCardListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flOptionMenu;

  @NonNull
  public final FrameLayout flSelectItem;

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
   * Copies the ten references with no checks. Only bind guarantees that they came from a complete
   * layout.
   */
  public FlirUiCardListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flOptionMenu, @NonNull FrameLayout flSelectItem,
      @NonNull FrameLayout flThumbnail, @NonNull ImageView ivCheckmark,
      @NonNull ImageView ivLocalStored, @NonNull ImageView ivThumbnail,
      @NonNull LinearLayout llFileFolderDateCreatedDetails, @NonNull TextView tvFileDetails,
      @NonNull TextView tvFileName) {
    this.rootView = rootView;
    this.flOptionMenu = flOptionMenu;
    this.flSelectItem = flSelectItem;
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiCardListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiCardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. attachToRoot is false so the inflater returns the
    // ConstraintLayout root that bind casts, not the parent.
    View root = inflater.inflate(R.layout.flir_ui_card_list_item, parent, false);
    if (attachToParent) {
      // This manual attach needs a non-null parent. A null parent with attachToParent true throws
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiCardListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one ends the block with its ID.
    int id;
    // id is reassigned just before each search, so any break carries the ID of the child that was
    // not found. For example, if fl_select_item and tv_file_details are both missing, the break
    // after the second lookup fires first, and fl_select_item is the name reported.
    missingId: {
      id = R.id.fl_option_menu;
      // The target type is taken from the assignment. A child under this ID that is not a
      // FrameLayout raises ClassCastException rather than being treated as missing.
      FrameLayout flOptionMenu = ViewBindings.findChildViewById(rootView, id);
      if (flOptionMenu == null) {
        break missingId;
      }

      id = R.id.fl_select_item;
      FrameLayout flSelectItem = ViewBindings.findChildViewById(rootView, id);
      if (flSelectItem == null) {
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

      // Reached only after all nine lookups returned views. The root cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new FlirUiCardListItemBinding((ConstraintLayout) rootView, flOptionMenu, flSelectItem,
          flThumbnail, ivCheckmark, ivLocalStored, ivThumbnail, llFileFolderDateCreatedDetails,
          tvFileDetails, tvFileName);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message
    // identifies the layout child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
