/*
 * Binds the devices button layout, whose root FrameLayout is itself the button. inflate builds the
 * tree and hands its root to bind. bind takes the root as flButton and resolves the icon and text
 * children by ID. It then returns a holder of all of them or throws an exception naming the first
 * missing ID, so rootView and flButton end up as the same object.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class FlirUiDevicesButtonBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flButton;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvButtonText;

  public FlirUiDevicesButtonBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flButton,
      @NonNull ImageView ivIcon, @NonNull TextView tvButtonText) {
    this.rootView = rootView;
    this.flButton = flButton;
    this.ivIcon = ivIcon;
    this.tvButtonText = tvButtonText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiDevicesButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without attaching; the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiDevicesButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the returned View is the layout root that bind casts.
    // Attaching happens next and needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.flir_ui_devices_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiDevicesButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is not looked up: the root itself fills flButton. A root that is not a
      // FrameLayout fails here with ClassCastException before any ID is checked.
      FrameLayout flButton = (FrameLayout) rootView;

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvButtonText;
      TextView tvButtonText = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonText == null) {
        break missingId;
      }

      return new FlirUiDevicesButtonBinding((FrameLayout) rootView, flButton, ivIcon, tvButtonText);
    }
    // Reached only through a break, where id still holds the missing child's ID. ivIcon is checked
    // before tvButtonText, so when both are absent the message names ivIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
