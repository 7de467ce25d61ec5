/*
 * Binds the device-type card layout, which is inflated straight into a parent the caller supplies
 * rather than producing a root of its own. inflate requires that parent, inflates
 * R.layout.flir_ui_device_type_card_view into it, and then calls bind on the parent. As a result
 * the parent becomes rootView, and the five required children are searched among its descendants.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class FlirUiDeviceTypeCardViewBinding implements ViewBinding {
  /**
   * Typed as plain View because, when built through inflate, it is whatever parent the caller
   * passed, not a view from this layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivPresentationDevice;

  @NonNull
  public final ImageView ivProceedButton;

  @NonNull
  public final TextView tvDeviceDescription;

  @NonNull
  public final TextView tvDeviceTitle;

  public FlirUiDeviceTypeCardViewBinding(@NonNull View rootView, @NonNull Guideline guideline,
      @NonNull ImageView ivPresentationDevice, @NonNull ImageView ivProceedButton,
      @NonNull TextView tvDeviceDescription, @NonNull TextView tvDeviceTitle) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivPresentationDevice = ivPresentationDevice;
    this.ivProceedButton = ivProceedButton;
    this.tvDeviceDescription = tvDeviceDescription;
    this.tvDeviceTitle = tvDeviceTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only this two-argument form exists, so the layout can never be inflated without a container.
   */
  @NonNull
  public static FlirUiDeviceTypeCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here with the message
    // parent before the inflater is reached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater adds the inflated views to parent; the
    // returned view is not kept because bind searches parent.
    inflater.inflate(R.layout.flir_ui_device_type_card_view, parent);
    return bind(parent);
  }

  @NonNull
  public static FlirUiDeviceTypeCardViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_presentation_device;
      ImageView ivPresentationDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivPresentationDevice == null) {
        break missingId;
      }

      id = R.id.iv_proceed_button;
      ImageView ivProceedButton = ViewBindings.findChildViewById(rootView, id);
      if (ivProceedButton == null) {
        break missingId;
      }

      id = R.id.tv_device_description;
      TextView tvDeviceDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceDescription == null) {
        break missingId;
      }

      id = R.id.tv_device_title;
      TextView tvDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceTitle == null) {
        break missingId;
      }

      // rootView is passed uncast, since it is the parent and may be of any View type.
      return new FlirUiDeviceTypeCardViewBinding(rootView, guideline, ivPresentationDevice,
          ivProceedButton, tvDeviceDescription, tvDeviceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
