/*
 * Binds the measurements button layout, whose FrameLayout root also serves as the button and
 * contains one ImageView icon. Only the icon is looked up by id; the root is used as is for both
 * rootView and flButton.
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

public final class FlirUiMeasurementsButtonBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flButton;

  @NonNull
  public final ImageView ivIcon;

  public FlirUiMeasurementsButtonBinding(@NonNull FrameLayout rootView,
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
  public static FlirUiMeasurementsButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiMeasurementsButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view only on request, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.flir_ui_measurements_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiMeasurementsButtonBinding bind(@NonNull View rootView) {
    // flButton is the root itself rather than a child, so rootView and flButton reference the same
    // FrameLayout; the cast throws ClassCastException if the root is any other type.
    FrameLayout flButton = (FrameLayout) rootView;

    int id;
    // There is a single lookup, so a missing ivIcon is the only case that reaches the throw below.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      return new FlirUiMeasurementsButtonBinding((FrameLayout) rootView, flButton, ivIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
