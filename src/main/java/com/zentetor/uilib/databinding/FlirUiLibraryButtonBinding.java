/*
 * Binds the library button layout, whose root FrameLayout doubles as the button container, to an
 * icon and a text label. inflate builds the tree and passes it to bind. bind checks the two
 * children in order and throws a NullPointerException naming the first one missing.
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

public final class FlirUiLibraryButtonBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself instead of looking up a child, so anything
   * applied to flButton applies to the root.
   */
  @NonNull
  public final FrameLayout flButton;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvButtonText;

  public FlirUiLibraryButtonBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flButton, @NonNull ImageView ivIcon, @NonNull TextView tvButtonText) {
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
  public static FlirUiLibraryButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiLibraryButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params, and
    // addView alone does the attach. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.flir_ui_library_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiLibraryButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    FrameLayout flButton = (FrameLayout) rootView;

    int id;
    missingId: {
      // If ivIcon is absent, the error names it even when tvButtonText is missing too, because id
      // is set before each lookup and the first failure breaks out.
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

      return new FlirUiLibraryButtonBinding((FrameLayout) rootView, flButton, ivIcon,
          tvButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
