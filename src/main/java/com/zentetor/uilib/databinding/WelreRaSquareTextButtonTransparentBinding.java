/*
 * Binds a transparent square text button layout whose ConstraintLayout root doubles as the button
 * container and holds one required TextView. The inflate overloads inflate the layout and pass the
 * root to bind, which performs the single child lookup and either returns the binding or throws
 * naming the id that was not found.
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

public final class WelreRaSquareTextButtonTransparentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clButtonContainer;

  @NonNull
  public final TextView tvSquareButton;

  public WelreRaSquareTextButtonTransparentBinding(@NonNull ConstraintLayout rootView,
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
  public static WelreRaSquareTextButtonTransparentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaSquareTextButtonTransparentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flir_one_square_text_button_transparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaSquareTextButtonTransparentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Same view as rootView: the root is cast once here and again in the constructor call, and a
      // non-ConstraintLayout root fails with ClassCastException.
      ConstraintLayout clButtonContainer = (ConstraintLayout) rootView;

      id = R.id.tvSquareButton;
      // Searches the root's descendants for the id. A null result means the layout lacks the
      // TextView, and control jumps past the return to the error path below.
      TextView tvSquareButton = ViewBindings.findChildViewById(rootView, id);
      if (tvSquareButton == null) {
        break missingId;
      }

      return new WelreRaSquareTextButtonTransparentBinding((ConstraintLayout) rootView,
          clButtonContainer, tvSquareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
