/*
 * Binds a small button layout whose root FrameLayout serves as the button and holds a single
 * required icon child. inflate builds R.layout.flir_ui_details_button and passes its root to bind,
 * which looks up only ivIcon.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class FlirUiDetailsButtonBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flButton;

  @NonNull
  public final ImageView ivIcon;

  public FlirUiDetailsButtonBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flButton,
      @NonNull ImageView ivIcon) {
    this.rootView = rootView;
    this.flButton = flButton;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiDetailsButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiDetailsButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flir_ui_details_button, parent, false);
    // parent must not be null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiDetailsButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as flButton without any lookup; a root that is not a FrameLayout throws
      // ClassCastException here, before any id is set.
      FrameLayout flButton = (FrameLayout) rootView;

      // ivIcon is the only id checked, so it is the only name the error below can report.
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      return new FlirUiDetailsButtonBinding((FrameLayout) rootView, flButton, ivIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
