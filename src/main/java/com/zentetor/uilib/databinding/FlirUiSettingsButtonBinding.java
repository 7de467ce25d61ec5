/*
 * Binds the layout flir_ui_settings_button, a FrameLayout root holding an icon image and a button
 * text. inflate builds the tree and delegates to bind, which needs only two id lookups because the
 * flButton field is the root itself. A missing icon or text ends in a NullPointerException that
 * names its id.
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

public final class FlirUiSettingsButtonBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Same object as rootView; bind fills it from the root cast, not from a child lookup.
   */
  @NonNull
  public final FrameLayout flButton;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvButtonText;

  public FlirUiSettingsButtonBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flButton,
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
  public static FlirUiSettingsButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiSettingsButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done after inflation; attachToParent true requires a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.flir_ui_settings_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiSettingsButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast comes before any id is assigned and cannot reach the error path, so a root that
      // is not a FrameLayout throws ClassCastException.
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

      return new FlirUiSettingsButtonBinding((FrameLayout) rootView, flButton, ivIcon,
          tvButtonText);
    }
    // id names whichever of ivIcon or tvButtonText was missing first, and getResourceName expands
    // it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
