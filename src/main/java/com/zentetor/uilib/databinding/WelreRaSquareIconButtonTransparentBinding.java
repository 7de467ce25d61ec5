/*
 * Binds the transparent square icon-button layout, whose ConstraintLayout root is also exposed as
 * clButtonContainer and holds one ImageView. The inflate overloads end in bind, which needs only
 * that ImageView and otherwise throws an exception naming its id.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class WelreRaSquareIconButtonTransparentBinding implements ViewBinding {

  /**
   * This is the same object as rootView, because bind passes the root for both.
   */
  @NonNull public final ConstraintLayout clButtonContainer;

  @NonNull public final ImageView ivSquareButton;

  public final ConstraintLayout rootView;

  public WelreRaSquareIconButtonTransparentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clButtonContainer, @NonNull ImageView ivSquareButton) {
    this.rootView = rootView;
    this.clButtonContainer = clButtonContainer;
    this.ivSquareButton = ivSquareButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaSquareIconButtonTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout parameters are not generated and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaSquareIconButtonTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flir_one_square_icon_button_transparent, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaSquareIconButtonTransparentBinding bind(@NonNull View rootView) {
    // The root view doubles as the button container.
    int id;
    missingId: {
      // This cast has no break path, so the throw below can only report R.id.ivSquareButton; a
      // root of another type throws ClassCastException here instead.
      ConstraintLayout clButtonContainer = (ConstraintLayout) rootView;

      id = R.id.ivSquareButton;
      ImageView ivSquareButton = ViewBindings.findChildViewById(rootView, id);
      if (ivSquareButton == null) {
        break missingId;
      }

      return new WelreRaSquareIconButtonTransparentBinding((ConstraintLayout) rootView,
          clButtonContainer, ivSquareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
