/*
 * Binds the five required children of the view_firmware_upgrade_notification layout, two buttons,
 * an image and two text views, to final fields on a ConstraintLayout root. Besides its own inflate
 * methods, its bind is called by LiveViewFragmentBinding on the included notification view, so a
 * failure here aborts that outer binding too. bind checks the ids in field order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.zentetor.onelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.onelib.R;

public final class ViewFirmwareUpgradeNotificationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button bNotNow;

  @NonNull
  public final Button bUpdateNow;

  @NonNull
  public final ImageView ivCogwheel;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * No argument is checked; the fields are non-null only because bind found every view before
   * calling this.
   */
  public ViewFirmwareUpgradeNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button bNotNow, @NonNull Button bUpdateNow, @NonNull ImageView ivCogwheel,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bNotNow = bNotNow;
    this.bUpdateNow = bUpdateNow;
    this.ivCogwheel = ivCogwheel;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFirmwareUpgradeNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFirmwareUpgradeNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view is attached by addView below, which needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_firmware_upgrade_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When LiveViewFragmentBinding calls this method, rootView is its included view and not an
   * inflated layout root, so the lookups search only that subtree.
   */
  @NonNull
  public static ViewFirmwareUpgradeNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so a failed check leaves it on the missing view: with bNotNow
      // found and bUpdateNow absent, the message names bUpdateNow.
      id = R.id.bNotNow;
      Button bNotNow = ViewBindings.findChildViewById(rootView, id);
      if (bNotNow == null) {
        break missingId;
      }

      id = R.id.bUpdateNow;
      Button bUpdateNow = ViewBindings.findChildViewById(rootView, id);
      if (bUpdateNow == null) {
        break missingId;
      }

      id = R.id.ivCogwheel;
      ImageView ivCogwheel = ViewBindings.findChildViewById(rootView, id);
      if (ivCogwheel == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; another class throws ClassCastException here.
      return new ViewFirmwareUpgradeNotificationBinding((ConstraintLayout) rootView, bNotNow,
          bUpdateNow, ivCogwheel, tvSubtitle, tvTitle);
    }
    // Resolves the id to its package:type/entry name; this is also the message a caller of
    // LiveViewFragmentBinding.bind sees when a child of the notification is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
