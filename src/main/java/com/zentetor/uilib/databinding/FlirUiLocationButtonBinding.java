/*
 * Binds the location button layout: a FrameLayout root that also serves as the button container
 * and holds one ImageView icon. inflate builds the tree and passes it to bind. bind requires only
 * ivIcon and reports it by resource name if it is absent.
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

public final class FlirUiLocationButtonBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Same object as rootView, because bind casts the root rather than looking up a child with its
   * own id.
   */
  @NonNull
  public final FrameLayout flButton;

  @NonNull
  public final ImageView ivIcon;

  public FlirUiLocationButtonBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flButton, @NonNull ImageView ivIcon) {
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
  public static FlirUiLocationButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiLocationButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take the parent's layout params;
    // addView does the attach. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.flir_ui_location_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts the root to FrameLayout before any lookup. A root of another type therefore throws
   * ClassCastException instead of the missing-view error. After the cast, only ivIcon must be
   * found.
   */
  @NonNull
  public static FlirUiLocationButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    FrameLayout flButton = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      return new FlirUiLocationButtonBinding((FrameLayout) rootView, flButton, ivIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
