/*
 * Binds the fixed measurements details content layout, which is a single LinearLayout with no
 * children to look up. The root serves as both rootView and llContainer, so bind only checks and
 * casts it.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zentetor.uilib.R;

public final class FlirUiMeasurementsDetailsFixedContentViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContainer;

  public FlirUiMeasurementsDetailsFixedContentViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContainer) {
    this.rootView = rootView;
    this.llContainer = llContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiMeasurementsDetailsFixedContentViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiMeasurementsDetailsFixedContentViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; addView runs only when attachToParent
    // is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.flir_ui_measurements_details_fixed_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiMeasurementsDetailsFixedContentViewBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check a null root would give a binding whose two
    // fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // llContainer is the root itself, so both fields point at one LinearLayout; any other root
    // type fails this cast with ClassCastException.
    LinearLayout llContainer = (LinearLayout) rootView;

    return new FlirUiMeasurementsDetailsFixedContentViewBinding((LinearLayout) rootView, llContainer);
  }
}
