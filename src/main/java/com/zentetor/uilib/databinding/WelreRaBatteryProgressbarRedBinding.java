/*
 * View binding for the red battery progress bar layout, whose root ProgressBar is returned by
 * getRoot() and is also exposed as progressBarBatteryLevel.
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

public final class WelreRaBatteryProgressbarRedBinding implements ViewBinding {
  @NonNull
  public final ProgressBar rootView;

  @NonNull
  public final ProgressBar progressBarBatteryLevel;

  public WelreRaBatteryProgressbarRedBinding(@NonNull ProgressBar rootView,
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
  public static WelreRaBatteryProgressbarRedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaBatteryProgressbarRedBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.flir_one_battery_progressbar_red, parent, false);
    if (attachToParent) {
      // When attachToParent is true and parent is null, addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaBatteryProgressbarRedBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens: the root is cast directly, so any ProgressBar root binds and any
    // other view type throws ClassCastException.
    ProgressBar progressBarBatteryLevel = (ProgressBar) rootView;

    return new WelreRaBatteryProgressbarRedBinding((ProgressBar) rootView,
        progressBarBatteryLevel);
  }
}
