/*
 * Provides inflate and bind entry points for the borderless square image-button layout. Both
 * inflate overloads inflate the view unattached, optionally add the root to the parent, and
 * delegate to bind, which requires one child by id and throws NullPointerException naming that id
 * when it is missing.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.WelreRaRoundCornerImage;

/**
 * View binding for flir_one_square_image_button_borderless: the ConstraintLayout root doubles as
 * the container for one WelreRaRoundCornerImage.
 */
public final class WelreRaSquareImageButtonBorderlessBinding implements ViewBinding {

  @NonNull public final ConstraintLayout clButtonContainer;

  @NonNull public final WelreRaRoundCornerImage rciSquareButton;

  public final ConstraintLayout rootView;

  public WelreRaSquareImageButtonBorderlessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clButtonContainer,
      @NonNull WelreRaRoundCornerImage rciSquareButton) {
    this.rootView = rootView;
    this.clButtonContainer = clButtonContainer;
    this.rciSquareButton = rciSquareButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaSquareImageButtonBorderlessBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the layout parameters from the XML root are not generated and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaSquareImageButtonBorderlessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the layout's own root because attachToRoot is false, and bind relies on
    // that.
    View root = inflater.inflate(R.layout.flir_one_square_image_button_borderless, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaSquareImageButtonBorderlessBinding bind(@NonNull View rootView) {
    // The root view doubles as the button container.
    int id;
    missingId: {
      // There is no lookup here, so R.id.rciSquareButton is the only id the error can name.
      ConstraintLayout clButtonContainer = (ConstraintLayout) rootView;

      id = R.id.rciSquareButton;
      // The generic lookup is cast by assignment, so a view with this id of another type throws
      // ClassCastException instead of reaching the break.
      WelreRaRoundCornerImage rciSquareButton = ViewBindings.findChildViewById(rootView, id);
      if (rciSquareButton == null) {
        break missingId;
      }

      return new WelreRaSquareImageButtonBorderlessBinding((ConstraintLayout) rootView,
          clButtonContainer, rciSquareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
