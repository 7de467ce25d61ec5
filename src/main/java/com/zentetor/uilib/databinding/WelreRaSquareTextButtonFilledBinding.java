/*
 * Gives typed access to a filled square text button layout: a ConstraintLayout root, also exposed
 * as the button container, and one TextView child. Both inflate forms end in bind, which finds the
 * child by id and builds the binding, or throws naming the missing id.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class WelreRaSquareTextButtonFilledBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clButtonContainer;

  @NonNull
  public final TextView tvSquareButton;

  public WelreRaSquareTextButtonFilledBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clButtonContainer, @NonNull TextView tvSquareButton) {
    this.rootView = rootView;
    this.clButtonContainer = clButtonContainer;
    this.tvSquareButton = tvSquareButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaSquareTextButtonFilledBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaSquareTextButtonFilledBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false keeps the parent's layout params. The view
    // is attached only when asked, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.flir_one_square_text_button_filled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaSquareTextButtonFilledBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast and reused as the container, so both fields hold one object. A root of
      // another type throws ClassCastException here.
      ConstraintLayout clButtonContainer = (ConstraintLayout) rootView;

      id = R.id.tvSquareButton;
      TextView tvSquareButton = ViewBindings.findChildViewById(rootView, id);
      if (tvSquareButton == null) {
        break missingId;
      }

      return new WelreRaSquareTextButtonFilledBinding((ConstraintLayout) rootView,
          clButtonContainer, tvSquareButton);
    }
    // Reached only through break missingId. id still holds the last id looked up, here
    // R.id.tvSquareButton, and its resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
