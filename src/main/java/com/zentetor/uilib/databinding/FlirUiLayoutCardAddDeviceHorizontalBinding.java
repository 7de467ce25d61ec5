/*
 * Holds the views of the horizontal add-device card: a FrameLayout root plus an add-device
 * container, two text views and a separator. inflate builds the card from its layout resource and
 * passes the root to bind. bind checks the four children in a fixed order and throws on the first
 * one absent, so bind never returns a partly filled binding.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class FlirUiLayoutCardAddDeviceHorizontalBinding implements ViewBinding {
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout llAddDevice;

  @NonNull
  public final TextView tvSubtext;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final View vSeparator;

  public FlirUiLayoutCardAddDeviceHorizontalBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llAddDevice, @NonNull TextView tvSubtext, @NonNull TextView tvText,
      @NonNull View vSeparator) {
    this.rootView = rootView;
    this.llAddDevice = llAddDevice;
    this.tvSubtext = tvSubtext;
    this.tvText = tvText;
    this.vSeparator = vSeparator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiLayoutCardAddDeviceHorizontalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiLayoutCardAddDeviceHorizontalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView after inflation rather than by the inflater. So bind
    // always runs on a root that already has layout params from parent when one is given.
    View root = inflater.inflate(R.layout.flir_ui_layout_card_add_device_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiLayoutCardAddDeviceHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is ll_add_device, tv_subtext, tv_text, v_separator. If both tv_subtext and
    // v_separator are absent, only tv_subtext is reported, because the first break ends the
    // search.
    missingId: {
      id = R.id.ll_add_device;
      LinearLayout llAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (llAddDevice == null) {
        break missingId;
      }

      id = R.id.tv_subtext;
      TextView tvSubtext = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtext == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.v_separator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a view of another root type fails with
      // ClassCastException even when all four children exist.
      return new FlirUiLayoutCardAddDeviceHorizontalBinding((FrameLayout) rootView, llAddDevice,
          tvSubtext, tvText, vSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
