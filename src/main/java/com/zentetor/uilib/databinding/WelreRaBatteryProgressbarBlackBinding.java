/*
 * View binding for a layout whose root is itself a ProgressBar, so the holder's two fields both
 * reference that one view.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zentetor.uilib.R;

public final class WelreRaBatteryProgressbarBlackBinding implements ViewBinding {
  @NonNull
  public final ProgressBar rootView;

  @NonNull
  public final ProgressBar progressBarBatteryLevel;

  public WelreRaBatteryProgressbarBlackBinding(@NonNull ProgressBar rootView,
      @NonNull ProgressBar progressBarBatteryLevel) {
    this.rootView = rootView;
    this.progressBarBatteryLevel = progressBarBatteryLevel;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaBatteryProgressbarBlackBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaBatteryProgressbarBlackBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated against parent without being attached, so parent can still supply
    // layout params; it is then added by hand, and parent must not be null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.flir_one_battery_progressbar_black, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaBatteryProgressbarBlackBinding bind(@NonNull View rootView) {
    // A null view fails here with the message rootView; a root that is not a ProgressBar fails at
    // the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ProgressBar progressBarBatteryLevel = (ProgressBar) rootView;

    return new WelreRaBatteryProgressbarBlackBinding((ProgressBar) rootView,
        progressBarBatteryLevel);
  }
}
