/*
 * Supplies inflate and bind entry points for the square palette-button layout. inflate builds the
 * view unattached, adds it to the parent only when attachToParent is true, and hands it to bind,
 * which looks up the single required child and throws NullPointerException naming its id if it is
 * absent.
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
 * View binding for flir_one_square_palette_button: a ConstraintLayout root that also serves as the
 * container for one WelreRaRoundCornerImage.
 */
public final class WelreRaSquarePaletteButtonBinding implements ViewBinding {

  @NonNull public final ConstraintLayout clButtonContainer;

  @NonNull public final WelreRaRoundCornerImage rciSquareButton;

  public final ConstraintLayout rootView;

  public WelreRaSquarePaletteButtonBinding(@NonNull ConstraintLayout rootView,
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
  public static WelreRaSquarePaletteButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the XML root's layout parameters ungenerated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaSquarePaletteButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flir_one_square_palette_button, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaSquarePaletteButtonBinding bind(@NonNull View rootView) {
    // The root view doubles as the button container.
    int id;
    missingId: {
      // The root is reused as-is, so clButtonContainer and rootView end up as one object; a root
      // that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout clButtonContainer = (ConstraintLayout) rootView;

      id = R.id.rciSquareButton;
      // A miss breaks out with id still holding R.id.rciSquareButton, the only id this method
      // sets.
      WelreRaRoundCornerImage rciSquareButton = ViewBindings.findChildViewById(rootView, id);
      if (rciSquareButton == null) {
        break missingId;
      }

      return new WelreRaSquarePaletteButtonBinding((ConstraintLayout) rootView, clButtonContainer,
          rciSquareButton);
    }
    // The numeric id is turned into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
