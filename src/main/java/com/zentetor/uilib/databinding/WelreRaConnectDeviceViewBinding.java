/*
 * Finds six required child views of a connect-device layout by id and wraps them, together with
 * the root ConstraintLayout, in a holder with final fields. bind checks the views in turn and
 * stops at the first id not found, turning it into a NullPointerException that names that
 * resource. inflate builds the view tree and then hands it to bind. No dirty flags or rebinding
 * are involved, so callers read the fields and change the views directly.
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

public final class WelreRaConnectDeviceViewBinding implements ViewBinding {
  /**
   * This is the layout's root, returned by getRoot. bind casts the passed view to
   * ConstraintLayout, so a root of another type throws ClassCastException there.
   */
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBolt;

  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final ImageView ivWelreRa;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final TextView tvConnectDevice;

  /**
   * The parameter order differs from the field order. bind passes arguments in this order, so both
   * must change together.
   */
  public WelreRaConnectDeviceViewBinding(ImageView ivBolt, ImageView ivCircle,
      ImageView ivWelreRa, ImageView ivPhone, TextView tvConnectDevice,
      ConstraintLayout rootView, ConstraintLayout mainView) {
    this.rootView = rootView;
    this.ivBolt = ivBolt;
    this.ivCircle = ivCircle;
    this.ivWelreRa = ivWelreRa;
    this.ivPhone = ivPhone;
    this.mainView = mainView;
    this.tvConnectDevice = tvConnectDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaConnectDeviceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaConnectDeviceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so the parent only supplies layout parameters; attaching
    // is done by addView below.
    View root = inflater.inflate(R.layout.flir_one_connect_device_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaConnectDeviceViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id being
    // searched for, so the error after the block names exactly that view.
    missingId: {
      id = R.id.ivBolt;
      ImageView ivBolt = ViewBindings.findChildViewById(rootView, id);
      if (ivBolt == null) {
        break missingId;
      }

      id = R.id.ivCircle;
      ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.id.ivWelreRa;
      ImageView ivWelreRa = ViewBindings.findChildViewById(rootView, id);
      if (ivWelreRa == null) {
        break missingId;
      }

      id = R.id.ivPhone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.mainView;
      // This is looked up as a descendant of rootView, so it is a ConstraintLayout separate from
      // the root passed in.
      ConstraintLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.tvConnectDevice;
      TextView tvConnectDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectDevice == null) {
        break missingId;
      }

      return new WelreRaConnectDeviceViewBinding(ivBolt, ivCircle, ivWelreRa, ivPhone,
          tvConnectDevice, (ConstraintLayout) rootView, mainView);
    }
    // Reached only through a break. getResourceName turns the failing id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
