/*
 * Binds a layout whose root LinearLayout is itself the container for indicator dots. bind does no
 * child lookups: it exposes the root both as rootView and as llDots. inflate inflates without
 * attaching, adds the root to the parent when asked, and then binds.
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

public final class WelreRaDotsIndicatorBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDots;

  public WelreRaDotsIndicatorBinding(LinearLayout rootView,
      LinearLayout llDots) {
    this.rootView = rootView;
    this.llDots = llDots;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaDotsIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaDotsIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.flir_one_dots_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaDotsIndicatorBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only check on the input: a null view fails here, with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // llDots and rootView are the same view; the cast throws ClassCastException if the root is not
    // a LinearLayout.
    LinearLayout llDots = (LinearLayout) rootView;

    return new WelreRaDotsIndicatorBinding((LinearLayout) rootView, llDots);
  }
}
