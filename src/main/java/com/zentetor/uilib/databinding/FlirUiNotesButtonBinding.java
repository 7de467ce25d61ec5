/*
 * Binds the notes button layout, whose FrameLayout root doubles as the button and contains an
 * ImageView icon. inflate creates the root and passes it to bind, which needs only the icon lookup
 * to succeed before constructing the binding.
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

public final class FlirUiNotesButtonBinding implements ViewBinding {
  /**
   * Same object as flButton.
   */
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flButton;

  @NonNull
  public final ImageView ivIcon;

  public FlirUiNotesButtonBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flButton,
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
  public static FlirUiNotesButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiNotesButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flir_ui_notes_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiNotesButtonBinding bind(@NonNull View rootView) {
    // The root is the button itself, so it is cast rather than searched for; a root of another
    // type throws ClassCastException before any id check.
    FrameLayout flButton = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      return new FlirUiNotesButtonBinding((FrameLayout) rootView, flButton, ivIcon);
    }
    // Reached only when the icon lookup returned null; the resource name of that id goes into the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
