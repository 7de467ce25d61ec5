/*
 * Binds the measurements separator layout, a bare FrameLayout with no child views, so bind only
 * checks and casts the root.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zentetor.uilib.R;

public final class FlirUiMeasurementsSeparatorBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public FlirUiMeasurementsSeparatorBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiMeasurementsSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiMeasurementsSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; the view is attached by addView when requested,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.flir_ui_measurements_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiMeasurementsSeparatorBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check a null root would yield a binding whose
    // rootView is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FlirUiMeasurementsSeparatorBinding((FrameLayout) rootView);
  }
}
