/*
 * Binds the vertical device card: a FrameLayout root with nine required views. They are a button
 * container, camera and status images, a connect row, a busy indicator, name, SSID and status
 * texts, and a top separator. inflate creates the tree from the vertical card layout, and bind
 * finds the children in a fixed order, returning a filled holder or throwing on the first gap.
 * Unlike the horizontal card it requires no info container and no status container, so a layout
 * lacking those still binds here.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class FlirUiLayoutCardDeviceVerticalBinding implements ViewBinding {
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clButtonsContainer;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llConnect;

  @NonNull
  public final ProgressBar pbarBusy;

  @NonNull
  public final TextView tvCameraName;

  @NonNull
  public final TextView tvCameraSsid;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final View vSeparatorTop;

  public FlirUiLayoutCardDeviceVerticalBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clButtonsContainer, @NonNull ImageView ivCamera,
      @NonNull ImageView ivStatus, @NonNull LinearLayout llConnect,
      @NonNull ProgressBar pbarBusy, @NonNull TextView tvCameraName,
      @NonNull TextView tvCameraSsid, @NonNull TextView tvStatus, @NonNull View vSeparatorTop) {
    this.rootView = rootView;
    this.clButtonsContainer = clButtonsContainer;
    this.ivCamera = ivCamera;
    this.ivStatus = ivStatus;
    this.llConnect = llConnect;
    this.pbarBusy = pbarBusy;
    this.tvCameraName = tvCameraName;
    this.tvCameraSsid = tvCameraSsid;
    this.tvStatus = tvStatus;
    this.vSeparatorTop = vSeparatorTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiLayoutCardDeviceVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached. Callers that need layout params from a
    // container use the three-argument form with a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiLayoutCardDeviceVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. The addView below does the attaching,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.flir_ui_layout_card_device_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiLayoutCardDeviceVerticalBinding bind(@NonNull View rootView) {
    int id;
    // Checks cl_buttons_container first and v_separator_top last. Whichever lookup returns null
    // first sets the id reported below, so a card missing both iv_camera and tv_status reports
    // iv_camera.
    missingId: {
      id = R.id.cl_buttons_container;
      ConstraintLayout clButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (clButtonsContainer == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ll_connect;
      LinearLayout llConnect = ViewBindings.findChildViewById(rootView, id);
      if (llConnect == null) {
        break missingId;
      }

      id = R.id.pbarBusy;
      ProgressBar pbarBusy = ViewBindings.findChildViewById(rootView, id);
      if (pbarBusy == null) {
        break missingId;
      }

      id = R.id.tv_camera_name;
      TextView tvCameraName = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraName == null) {
        break missingId;
      }

      id = R.id.tv_camera_ssid;
      TextView tvCameraSsid = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraSsid == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.v_separator_top;
      View vSeparatorTop = ViewBindings.findChildViewById(rootView, id);
      if (vSeparatorTop == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException even
      // after all nine lookups succeed.
      return new FlirUiLayoutCardDeviceVerticalBinding((FrameLayout) rootView, clButtonsContainer,
          ivCamera, ivStatus, llConnect, pbarBusy, tvCameraName, tvCameraSsid, tvStatus,
          vSeparatorTop);
    }
    // Turns the failing id into its resource name so the exception text names the view, not a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
