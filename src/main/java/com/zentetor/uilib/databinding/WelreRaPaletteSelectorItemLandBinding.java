/*
 * Binds the landscape palette selector item, giving typed access to its root container and its two
 * square buttons. The inflate overloads create the view tree and pass it to bind. bind checks the
 * two button ids in order, then casts the root, so a binding it returns has every field non-null.
 * Failure shows up as NullPointerException for a missing button or ClassCastException for a wrong
 * root type.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.WelreRaSquareButton;

/**
 * Same fields and lookups as WelreRaPaletteSelectorItemBinding but inflates
 * flir_one_palette_selector_item_land. Both layouts must define both button ids and a FrameLayout
 * root.
 */
public final class WelreRaPaletteSelectorItemLandBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final WelreRaSquareButton btnSelectedPalette;

  @NonNull
  public final WelreRaSquareButton btnUnselectedPalette;

  @NonNull
  public final FrameLayout flPaletteSelectorItem;

  /**
   * The constructor stores what it is given without checks. Only bind guarantees that rootView and
   * flPaletteSelectorItem are the same object.
   */
  public WelreRaPaletteSelectorItemLandBinding(@NonNull FrameLayout rootView,
      @NonNull WelreRaSquareButton btnSelectedPalette,
      @NonNull WelreRaSquareButton btnUnselectedPalette,
      @NonNull FrameLayout flPaletteSelectorItem) {
    this.rootView = rootView;
    this.btnSelectedPalette = btnSelectedPalette;
    this.btnUnselectedPalette = btnUnselectedPalette;
    this.flPaletteSelectorItem = flPaletteSelectorItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaPaletteSelectorItemLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaPaletteSelectorItemLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps the returned view as the layout's
    // root. This requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.flir_one_palette_selector_item_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaPaletteSelectorItemLandBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // When both buttons are absent, the lookup order means the exception reports
      // btnSelectedPalette, not btnUnselectedPalette.
      id = R.id.btnSelectedPalette;
      WelreRaSquareButton btnSelectedPalette = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectedPalette == null) {
        break missingId;
      }

      id = R.id.btnUnselectedPalette;
      WelreRaSquareButton btnUnselectedPalette = ViewBindings.findChildViewById(rootView, id);
      if (btnUnselectedPalette == null) {
        break missingId;
      }

      // The container is not looked up, since findChildViewById searches only below the root. The
      // root itself is cast and stored in two fields.
      FrameLayout flPaletteSelectorItem = (FrameLayout) rootView;

      return new WelreRaPaletteSelectorItemLandBinding((FrameLayout) rootView, btnSelectedPalette,
          btnUnselectedPalette, flPaletteSelectorItem);
    }
    // The id of the failed lookup is turned into its full resource name so the message identifies
    // which button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
