/*
 * View binding for the camera battery level layout: a ConstraintLayout root holding a frame for
 * the progress bar and two text views. bind looks up the three children in order and returns a
 * holder only when all of them exist; otherwise it throws, naming the first one that is absent.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class WelreRaCameraBatteryLevelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flProgressBarHolder;

  @NonNull
  public final TextView tvBatteryPercentage;

  @NonNull
  public final TextView tvCameraBatteryLevel;

  public WelreRaCameraBatteryLevelBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flProgressBarHolder, @NonNull TextView tvBatteryPercentage,
      @NonNull TextView tvCameraBatteryLevel) {
    this.rootView = rootView;
    this.flProgressBarHolder = flProgressBarHolder;
    this.tvBatteryPercentage = tvBatteryPercentage;
    this.tvCameraBatteryLevel = tvCameraBatteryLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaCameraBatteryLevelBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaCameraBatteryLevelBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches by itself; attachToParent decides whether parent.addView runs, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.flir_one_camera_battery_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaCameraBatteryLevelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search order is holder frame, percentage text, level text. Example: if the frame
      // exists but both texts are missing, the break happens at tvBatteryPercentage and the
      // message names that view.
      id = R.id.flProgressBarHolder;
      FrameLayout flProgressBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (flProgressBarHolder == null) {
        break missingId;
      }

      id = R.id.tvBatteryPercentage;
      TextView tvBatteryPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryPercentage == null) {
        break missingId;
      }

      id = R.id.tvCameraBatteryLevel;
      TextView tvCameraBatteryLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraBatteryLevel == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after the lookups, so a wrong root type
      // shows up as ClassCastException only once all three children have been found.
      return new WelreRaCameraBatteryLevelBinding((ConstraintLayout) rootView, flProgressBarHolder,
          tvBatteryPercentage, tvCameraBatteryLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
