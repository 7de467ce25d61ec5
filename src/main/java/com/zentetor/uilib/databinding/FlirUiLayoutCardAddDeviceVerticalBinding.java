/*
 * Same shape as the horizontal add-device card but tied to the vertical card layout. The static
 * inflate overloads produce the view tree, and bind finds the container, subtext, text and
 * separator views by id. The resulting object exposes them as final public fields next to the
 * FrameLayout root.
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

public final class FlirUiLayoutCardAddDeviceVerticalBinding implements ViewBinding {
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout llAddDevice;

  @NonNull
  public final TextView tvSubtext;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final View vSeparator;

  public FlirUiLayoutCardAddDeviceVerticalBinding(@NonNull FrameLayout rootView,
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
  public static FlirUiLayoutCardAddDeviceVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no layout params from a
    // container and is left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiLayoutCardAddDeviceVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating from this layout resource is what ties the binding to the vertical card; bind
    // itself only checks ids and the root type.
    View root = inflater.inflate(R.layout.flir_ui_layout_card_add_device_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiLayoutCardAddDeviceVerticalBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks to the code after the block, with id holding the lookup just tried.
    // Reaching the return means all four views were found.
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

      return new FlirUiLayoutCardAddDeviceVerticalBinding((FrameLayout) rootView, llAddDevice,
          tvSubtext, tvText, vSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
