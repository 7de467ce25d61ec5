/*
 * Binds the box measurement layout: a ConstraintLayout root with four corner ImageViews and an
 * index TextView. inflate builds the view tree and passes its root to bind, which takes the root
 * as clBox, then resolves the five children in order and throws naming the first id it cannot
 * find.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class FlirUiBoxMeasurementBinding implements ViewBinding {
  /**
   * rootView and clBox are the same ConstraintLayout.
   */
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBox;

  @NonNull
  public final ImageView ivBottomLeft;

  @NonNull
  public final ImageView ivBottomRight;

  @NonNull
  public final ImageView ivTopLeft;

  @NonNull
  public final ImageView ivTopRight;

  @NonNull
  public final TextView tvIndex;

  /**
   * The constructor takes the four corner images and tvIndex first, then rootView, then clBox,
   * unlike the field order; callers must match it, and because rootView and clBox share a type, a
   * swap between them still compiles.
   */
  public FlirUiBoxMeasurementBinding(@NonNull ImageView ivBottomLeft,
      @NonNull ImageView ivBottomRight, @NonNull ImageView ivTopLeft, @NonNull ImageView ivTopRight,
      @NonNull TextView tvIndex, @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBox) {
    this.rootView = rootView;
    this.clBox = clBox;
    this.ivBottomLeft = ivBottomLeft;
    this.ivBottomRight = ivBottomRight;
    this.ivTopLeft = ivTopLeft;
    this.ivTopRight = ivTopRight;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiBoxMeasurementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiBoxMeasurementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the returned view stays the layout root because
    // attachToRoot is false, and the attach step needs a non-null parent.
    View root = inflater.inflate(R.layout.flir_ui_box_measurement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiBoxMeasurementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Done before any lookup, so a root that is not a ConstraintLayout fails here with
      // ClassCastException even if every child exists.
      ConstraintLayout clBox = (ConstraintLayout) rootView;

      // For example, if ivBottomLeft and ivBottomRight resolve but ivTopLeft does not, id holds
      // R.id.ivTopLeft at the break and the exception message names that resource.
      id = R.id.ivBottomLeft;
      ImageView ivBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomLeft == null) {
        break missingId;
      }

      id = R.id.ivBottomRight;
      ImageView ivBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomRight == null) {
        break missingId;
      }

      id = R.id.ivTopLeft;
      ImageView ivTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivTopLeft == null) {
        break missingId;
      }

      id = R.id.ivTopRight;
      ImageView ivTopRight = ViewBindings.findChildViewById(rootView, id);
      if (ivTopRight == null) {
        break missingId;
      }

      id = R.id.tvIndex;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      return new FlirUiBoxMeasurementBinding(ivBottomLeft, ivBottomRight, ivTopLeft, ivTopRight,
          tvIndex, (ConstraintLayout) rootView, clBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
