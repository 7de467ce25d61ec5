/*
 * Binds R.layout.flir_ui_circle_measurement, a ConstraintLayout root with one TextView and one
 * plain View, behind the ViewBinding interface. Both inflate overloads hand the inflated root to
 * bind. bind resolves tvIndex and then vSelectedState, and it throws naming the first ID it cannot
 * find.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class FlirUiCircleMeasurementBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvIndex;

  /**
   * Typed as plain View, so the lookup in bind accepts any view class under this ID.
   */
  @NonNull
  public final View vSelectedState;

  public FlirUiCircleMeasurementBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvIndex, @NonNull View vSelectedState) {
    this.rootView = rootView;
    this.tvIndex = tvIndex;
    this.vSelectedState = vSelectedState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiCircleMeasurementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiCircleMeasurementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The returned view is the ConstraintLayout root
    // because attachToRoot is false.
    View root = inflater.inflate(R.layout.flir_ui_circle_measurement, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiCircleMeasurementBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one ends the block with its ID.
    int id;
    // If tvIndex is missing, id stays at R.id.tvIndex when the first break fires. vSelectedState
    // is then never searched, so only the first missing ID is ever reported.
    missingId: {
      id = R.id.tvIndex;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.vSelectedState;
      // No narrower cast applies here, so this lookup fails only when no view carries the ID.
      View vSelectedState = ViewBindings.findChildViewById(rootView, id);
      if (vSelectedState == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FlirUiCircleMeasurementBinding((ConstraintLayout) rootView, tvIndex,
          vSelectedState);
    }
    // The failed ID is resolved to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
