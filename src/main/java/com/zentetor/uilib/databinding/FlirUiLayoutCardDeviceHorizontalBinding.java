/*
 * Binds the horizontal device card, whose FrameLayout root holds eleven required views. They are
 * two ConstraintLayout containers, camera and status images, connect and status LinearLayouts, a
 * busy ProgressBar, name, SSID and status texts, and a top separator. inflate creates the tree
 * from the card layout, and bind finds every child by id, stopping at the first absent one. The
 * public final fields let a caller update the card without further id searches, and they stay
 * fixed to the views found at bind time.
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

public final class FlirUiLayoutCardDeviceHorizontalBinding implements ViewBinding {
  /**
   * Root of the inflated card and the value getRoot returns; the eleven child fields are all found
   * beneath it.
   */
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clButtonsContainer;

  @NonNull
  public final ConstraintLayout clInfoContainer;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llConnect;

  @NonNull
  public final LinearLayout llStatusContainer;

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

  public FlirUiLayoutCardDeviceHorizontalBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clButtonsContainer, @NonNull ConstraintLayout clInfoContainer,
      @NonNull ImageView ivCamera, @NonNull ImageView ivStatus, @NonNull LinearLayout llConnect,
      @NonNull LinearLayout llStatusContainer, @NonNull ProgressBar pbarBusy,
      @NonNull TextView tvCameraName, @NonNull TextView tvCameraSsid, @NonNull TextView tvStatus,
      @NonNull View vSeparatorTop) {
    this.rootView = rootView;
    this.clButtonsContainer = clButtonsContainer;
    this.clInfoContainer = clInfoContainer;
    this.ivCamera = ivCamera;
    this.ivStatus = ivStatus;
    this.llConnect = llConnect;
    this.llStatusContainer = llStatusContainer;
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
  public static FlirUiLayoutCardDeviceHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the card detached and with no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiLayoutCardDeviceHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flir_ui_layout_card_device_horizontal, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiLayoutCardDeviceHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // The eleven lookups run in declaration order, from cl_buttons_container to v_separator_top.
    // Each break skips the constructor call, so id names the single view reported, and later views
    // are not searched.
    missingId: {
      id = R.id.cl_buttons_container;
      ConstraintLayout clButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (clButtonsContainer == null) {
        break missingId;
      }

      id = R.id.cl_info_container;
      ConstraintLayout clInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (clInfoContainer == null) {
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

      id = R.id.ll_status_container;
      LinearLayout llStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (llStatusContainer == null) {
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

      // All eleven references are captured once and the fields are final, so a view later swapped
      // out of the hierarchy is not reflected here.
      return new FlirUiLayoutCardDeviceHorizontalBinding((FrameLayout) rootView, clButtonsContainer,
          clInfoContainer, ivCamera, ivStatus, llConnect, llStatusContainer, pbarBusy, tvCameraName,
          tvCameraSsid, tvStatus, vSeparatorTop);
    }
    // Reached only through a break. getResourceName gives the package:id/entry form, so a card
    // without tv_camera_ssid yields a message ending in id/tv_camera_ssid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
