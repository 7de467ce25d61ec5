/*
 * Binds a layout whose root is a ConstraintLayout holding eight required children: six image
 * buttons and two image views. inflate inflates the layout detached, adds it to the parent when
 * asked, and calls bind. bind looks the children up by id in a fixed order and throws a
 * NullPointerException naming the first id not found. Only when all eight are present does it
 * build the binding, with the root cast to ConstraintLayout.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class WelreRaToolbarViewBinding implements ViewBinding {
  /**
   * Returned by getRoot, and set from the view passed to bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ivAnimatedCalibrationIconBlack;

  @NonNull
  public final ImageButton ivAnimatedCalibrationIconWhite;

  @NonNull
  public final ImageButton ivGallery;

  @NonNull
  public final ImageButton ivLevelSpan;

  @NonNull
  public final ImageView ivNavigation;

  @NonNull
  public final ImageView ivRedDot;

  @NonNull
  public final ImageButton ivSpotMeter;

  @NonNull
  public final ImageButton ivStaticCalibrationIcon;

  /**
   * Stores the views without checks; bind is the path that ensures none of them is null.
   */
  public WelreRaToolbarViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ivAnimatedCalibrationIconBlack,
      @NonNull ImageButton ivAnimatedCalibrationIconWhite, @NonNull ImageButton ivGallery,
      @NonNull ImageButton ivLevelSpan, @NonNull ImageView ivNavigation,
      @NonNull ImageView ivRedDot, @NonNull ImageButton ivSpotMeter,
      @NonNull ImageButton ivStaticCalibrationIcon) {
    this.rootView = rootView;
    this.ivAnimatedCalibrationIconBlack = ivAnimatedCalibrationIconBlack;
    this.ivAnimatedCalibrationIconWhite = ivAnimatedCalibrationIconWhite;
    this.ivGallery = ivGallery;
    this.ivLevelSpan = ivLevelSpan;
    this.ivNavigation = ivNavigation;
    this.ivRedDot = ivRedDot;
    this.ivSpotMeter = ivSpotMeter;
    this.ivStaticCalibrationIcon = ivStaticCalibrationIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaToolbarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params that need one are not taken from the root's attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaToolbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate: the parent, when given, only supplies layout params, and addView below
    // needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.flir_one_toolbar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaToolbarViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id on the view that failed.
    missingId: {
      id = R.id.ivAnimatedCalibrationIconBlack;
      // Searches the whole subtree under the root, not only its direct children.
      ImageButton ivAnimatedCalibrationIconBlack = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimatedCalibrationIconBlack == null) {
        break missingId;
      }

      id = R.id.ivAnimatedCalibrationIconWhite;
      ImageButton ivAnimatedCalibrationIconWhite = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimatedCalibrationIconWhite == null) {
        break missingId;
      }

      id = R.id.ivGallery;
      ImageButton ivGallery = ViewBindings.findChildViewById(rootView, id);
      if (ivGallery == null) {
        break missingId;
      }

      id = R.id.ivLevelSpan;
      ImageButton ivLevelSpan = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelSpan == null) {
        break missingId;
      }

      id = R.id.ivNavigation;
      // This field and the next are typed ImageView rather than ImageButton. A view of another
      // class at either id fails the cast on assignment.
      ImageView ivNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigation == null) {
        break missingId;
      }

      id = R.id.ivRedDot;
      ImageView ivRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivRedDot == null) {
        break missingId;
      }

      id = R.id.ivSpotMeter;
      ImageButton ivSpotMeter = ViewBindings.findChildViewById(rootView, id);
      if (ivSpotMeter == null) {
        break missingId;
      }

      id = R.id.ivStaticCalibrationIcon;
      ImageButton ivStaticCalibrationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStaticCalibrationIcon == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new WelreRaToolbarViewBinding((ConstraintLayout) rootView,
          ivAnimatedCalibrationIconBlack, ivAnimatedCalibrationIconWhite, ivGallery, ivLevelSpan,
          ivNavigation, ivRedDot, ivSpotMeter, ivStaticCalibrationIcon);
    }
    // getResourceName turns the failed id into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
