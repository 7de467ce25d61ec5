/*
 * Wraps an inflated square button layout: a ConstraintLayout root holding one round-corner image,
 * with typed fields for both. Callers either inflate the layout through an inflate overload, which
 * ends in bind, or call bind on a view they already have. bind finds the image child by id and
 * throws if it is absent.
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

public final class WelreRaSquarePaletteButtonLandBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clButtonContainer;

  @NonNull
  public final WelreRaRoundCornerImage rciSquareButton;

  public WelreRaSquarePaletteButtonLandBinding(@NonNull ConstraintLayout rootView,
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
  public static WelreRaSquarePaletteButtonLandBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaSquarePaletteButtonLandBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params while attachToRoot stays
    // false. Attaching is done afterwards by addView, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.flir_one_square_palette_button_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaSquarePaletteButtonLandBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container field is the root view itself, so rootView and clButtonContainer refer to
      // the same object. A root that is not a ConstraintLayout fails here with a
      // ClassCastException before any lookup.
      ConstraintLayout clButtonContainer = (ConstraintLayout) rootView;

      id = R.id.rciSquareButton;
      WelreRaRoundCornerImage rciSquareButton = ViewBindings.findChildViewById(rootView, id);
      if (rciSquareButton == null) {
        break missingId;
      }

      return new WelreRaSquarePaletteButtonLandBinding((ConstraintLayout) rootView,
          clButtonContainer, rciSquareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
