/*
 * View binding for the black transparent button layout. inflate creates the view tree and hands it
 * to bind, which checks that the required text child exists and builds a holder of final
 * references. The root ConstraintLayout is exposed both as getRoot() and as clButtonContainer.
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

public final class WelreRaBlackTransparentButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clButtonContainer;

  @NonNull
  public final TextView tvButtonText;

  public WelreRaBlackTransparentButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clButtonContainer, @NonNull TextView tvButtonText) {
    this.rootView = rootView;
    this.clButtonContainer = clButtonContainer;
    this.tvButtonText = tvButtonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaBlackTransparentButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaBlackTransparentButtonBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.flir_one_black_transparent_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaBlackTransparentButtonBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup jump straight to the error path, and id always holds
    // the ID searched last, so the message names the absent view.
    missingId: {
      ConstraintLayout clButtonContainer = (ConstraintLayout) rootView;

      id = R.id.tvButtonText;
      // findChildViewById searches below rootView and returns null, rather than throwing, when
      // nothing matches.
      TextView tvButtonText = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonText == null) {
        break missingId;
      }

      return new WelreRaBlackTransparentButtonBinding((ConstraintLayout) rootView, clButtonContainer,
          tvButtonText);
    }
    // Example: if tvButtonText is absent, id still equals R.id.tvButtonText, and getResourceName
    // turns it into the full resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
