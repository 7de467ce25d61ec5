/*
 * Holds typed references to the create-link screen's views so callers reach them without repeated
 * lookups. Callers get an instance in one of two ways. inflate builds
 * R.layout.flir_ui_create_link_fragment, attaches it to parent if asked, and passes the root to
 * bind; or bind is called directly on a tree that is already inflated. bind resolves each required
 * id in a fixed order and either builds the binding from the complete set or throws, naming the
 * first id it could not find. After construction the instance only stores the references and never
 * looks them up again.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.WelreRaToast;
import com.zentetor.uilib.component.fui.FlirUiAppBar;

/**
 * All fields are final and set once by the constructor, so views swapped into the hierarchy later
 * are not reflected here.
 */
public final class FlirUiCreateLinkFragmentBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot; bind passes the same object as
   * llAnimateAlpha.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clExpiry;

  @NonNull
  public final ConstraintLayout clItemInfo;

  @NonNull
  public final ConstraintLayout clPassword;

  @NonNull
  public final FlirUiAppBar fabToolbar;

  @NonNull
  public final ImageView ivEditExpiry;

  @NonNull
  public final ImageView ivEditPassword;

  @NonNull
  public final ImageView ivThumbnail;

  /**
   * Not found by id lookup: bind fills it with the root itself, so anything applied to it affects
   * the whole layout.
   */
  @NonNull
  public final ConstraintLayout llAnimateAlpha;

  @NonNull
  public final ConstraintLayout llShareLinkOptions;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final RelativeLayout rl2;

  @NonNull
  public final RelativeLayout rl3;

  /**
   * rl4 and rl5 are ConstraintLayouts while rl1 to rl3 are RelativeLayouts, and each type must
   * match what the layout declares for that id.
   */
  @NonNull
  public final ConstraintLayout rl4;

  @NonNull
  public final ConstraintLayout rl5;

  @NonNull
  public final ConstraintLayout rlSubheader;

  @NonNull
  public final Switch swEnableExpiry;

  @NonNull
  public final Switch swEnableLink;

  @NonNull
  public final Switch swEnablePassword;

  @NonNull
  public final WelreRaToast toast;

  @NonNull
  public final TextView tvCopyLink;

  @NonNull
  public final TextView tvExpiryDate;

  @NonNull
  public final TextView tvFileDetails;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvShareLink;

  public FlirUiCreateLinkFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clExpiry, @NonNull ConstraintLayout clItemInfo,
      @NonNull ConstraintLayout clPassword, @NonNull FlirUiAppBar fabToolbar,
      @NonNull ImageView ivEditExpiry, @NonNull ImageView ivEditPassword,
      @NonNull ImageView ivThumbnail, @NonNull ConstraintLayout llAnimateAlpha,
      @NonNull ConstraintLayout llShareLinkOptions, @NonNull RelativeLayout rl1,
      @NonNull RelativeLayout rl2, @NonNull RelativeLayout rl3, @NonNull ConstraintLayout rl4,
      @NonNull ConstraintLayout rl5, @NonNull ConstraintLayout rlSubheader,
      @NonNull Switch swEnableExpiry, @NonNull Switch swEnableLink, @NonNull Switch swEnablePassword,
      @NonNull WelreRaToast toast, @NonNull TextView tvCopyLink, @NonNull TextView tvExpiryDate,
      @NonNull TextView tvFileDetails, @NonNull TextView tvFileName, @NonNull TextView tvLink,
      @NonNull TextView tvShareLink) {
    this.rootView = rootView;
    this.clExpiry = clExpiry;
    this.clItemInfo = clItemInfo;
    this.clPassword = clPassword;
    this.fabToolbar = fabToolbar;
    this.ivEditExpiry = ivEditExpiry;
    this.ivEditPassword = ivEditPassword;
    this.ivThumbnail = ivThumbnail;
    this.llAnimateAlpha = llAnimateAlpha;
    this.llShareLinkOptions = llShareLinkOptions;
    this.rl1 = rl1;
    this.rl2 = rl2;
    this.rl3 = rl3;
    this.rl4 = rl4;
    this.rl5 = rl5;
    this.rlSubheader = rlSubheader;
    this.swEnableExpiry = swEnableExpiry;
    this.swEnableLink = swEnableLink;
    this.swEnablePassword = swEnablePassword;
    this.toast = toast;
    this.tvCopyLink = tvCopyLink;
    this.tvExpiryDate = tvExpiryDate;
    this.tvFileDetails = tvFileDetails;
    this.tvFileName = tvFileName;
    this.tvLink = tvLink;
    this.tvShareLink = tvShareLink;
  }

  /**
   * Satisfies ViewBinding, so generic code holding only the interface can still reach the screen's
   * top view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiCreateLinkFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against a container, and the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiCreateLinkFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, so parent only supplies layout params and
    // the inflater returns the layout's own root rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.flir_ui_create_link_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiCreateLinkFragmentBinding bind(@NonNull View rootView) {
    // Set before each lookup and left unchanged by a failed one, so after a break it holds the id
    // that was missing.
    int id;
    // Any failed lookup breaks out to the throw below; only a complete set of views reaches the
    // return.
    missingId: {
      // Lookups run in field order. For example, if cl_password and toast are both absent, the
      // break happens at cl_password and only that id is reported.
      id = R.id.cl_expiry;
      ConstraintLayout clExpiry = ViewBindings.findChildViewById(rootView, id);
      if (clExpiry == null) {
        break missingId;
      }

      id = R.id.cl_item_info;
      ConstraintLayout clItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (clItemInfo == null) {
        break missingId;
      }

      id = R.id.cl_password;
      ConstraintLayout clPassword = ViewBindings.findChildViewById(rootView, id);
      if (clPassword == null) {
        break missingId;
      }

      id = R.id.fab_toolbar;
      FlirUiAppBar fabToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fabToolbar == null) {
        break missingId;
      }

      id = R.id.iv_edit_expiry;
      ImageView ivEditExpiry = ViewBindings.findChildViewById(rootView, id);
      if (ivEditExpiry == null) {
        break missingId;
      }

      id = R.id.iv_edit_password;
      ImageView ivEditPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivEditPassword == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      // Uses the root instead of searching for an id; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout llAnimateAlpha = (ConstraintLayout) rootView;

      id = R.id.ll_share_link_options;
      ConstraintLayout llShareLinkOptions = ViewBindings.findChildViewById(rootView, id);
      if (llShareLinkOptions == null) {
        break missingId;
      }

      id = R.id.rl_1;
      RelativeLayout rl1 = ViewBindings.findChildViewById(rootView, id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.rl_2;
      RelativeLayout rl2 = ViewBindings.findChildViewById(rootView, id);
      if (rl2 == null) {
        break missingId;
      }

      id = R.id.rl_3;
      RelativeLayout rl3 = ViewBindings.findChildViewById(rootView, id);
      if (rl3 == null) {
        break missingId;
      }

      id = R.id.rl_4;
      // findChildViewById returns the requested type through an unchecked cast, so a view of the
      // wrong class for this id throws ClassCastException at this assignment rather than taking
      // the missing-id path.
      ConstraintLayout rl4 = ViewBindings.findChildViewById(rootView, id);
      if (rl4 == null) {
        break missingId;
      }

      id = R.id.rl_5;
      ConstraintLayout rl5 = ViewBindings.findChildViewById(rootView, id);
      if (rl5 == null) {
        break missingId;
      }

      id = R.id.rl_subheader;
      ConstraintLayout rlSubheader = ViewBindings.findChildViewById(rootView, id);
      if (rlSubheader == null) {
        break missingId;
      }

      id = R.id.sw_enable_expiry;
      Switch swEnableExpiry = ViewBindings.findChildViewById(rootView, id);
      if (swEnableExpiry == null) {
        break missingId;
      }

      id = R.id.sw_enable_link;
      Switch swEnableLink = ViewBindings.findChildViewById(rootView, id);
      if (swEnableLink == null) {
        break missingId;
      }

      id = R.id.sw_enable_password;
      Switch swEnablePassword = ViewBindings.findChildViewById(rootView, id);
      if (swEnablePassword == null) {
        break missingId;
      }

      id = R.id.toast;
      WelreRaToast toast = ViewBindings.findChildViewById(rootView, id);
      if (toast == null) {
        break missingId;
      }

      id = R.id.tv_copy_link;
      TextView tvCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyLink == null) {
        break missingId;
      }

      id = R.id.tv_expiry_date;
      TextView tvExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiryDate == null) {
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

      id = R.id.tv_link;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      id = R.id.tv_share_link;
      TextView tvShareLink = ViewBindings.findChildViewById(rootView, id);
      if (tvShareLink == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast again and becomes both the root
      // and, through llAnimateAlpha, a second field.
      return new FlirUiCreateLinkFragmentBinding((ConstraintLayout) rootView, clExpiry, clItemInfo,
          clPassword, fabToolbar, ivEditExpiry, ivEditPassword, ivThumbnail, llAnimateAlpha,
          llShareLinkOptions, rl1, rl2, rl3, rl4, rl5, rlSubheader, swEnableExpiry, swEnableLink,
          swEnablePassword, toast, tvCopyLink, tvExpiryDate, tvFileDetails, tvFileName, tvLink,
          tvShareLink);
    }
    // getResourceName turns the leftover int id into its name; for cl_item_info that is
    // package:id/cl_item_info, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view when bind runs, as a NullPointerException, instead of leaving a
    // null field to fail at some later use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
