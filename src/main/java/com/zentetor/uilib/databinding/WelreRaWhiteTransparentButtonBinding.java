/*
 * Wraps the root ConstraintLayout of R.layout.flir_one_white_transparent_button and its text child
 * tvButtonText. inflate creates the tree unattached, adds it to the parent only if asked, and
 * hands it to bind. bind casts the root, finds the text view by id, and either returns the binding
 * or throws NullPointerException naming the missing id. The root is exposed both as rootView and
 * as clButtonContainer.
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

public final class WelreRaWhiteTransparentButtonBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clButtonContainer;

  @NonNull
  public final TextView tvButtonText;

  public WelreRaWhiteTransparentButtonBinding(ConstraintLayout rootView,
      ConstraintLayout clButtonContainer, TextView tvButtonText) {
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
  public static WelreRaWhiteTransparentButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaWhiteTransparentButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flir_one_white_transparent_button, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaWhiteTransparentButtonBinding bind(@NonNull View rootView) {
    int id;
    // The cast has no missing-id branch: a root that is not a ConstraintLayout fails with
    // ClassCastException, not with the message below.
    missingId: {
      // The root layout doubles as the button container.
      ConstraintLayout clButtonContainer = (ConstraintLayout) rootView;
      id = R.id.tvButtonText;
      TextView tvButtonText = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonText == null) {
        break missingId;
      }

      // Root is passed twice, so rootView and clButtonContainer are one object.
      return new WelreRaWhiteTransparentButtonBinding(clButtonContainer, clButtonContainer,
          tvButtonText);
    }
    // Only reached by the break above, so id is always R.id.tvButtonText and the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
