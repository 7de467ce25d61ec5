/*
 * Binds one palette selector item: a FrameLayout root, also exposed as the item container, holding
 * two square buttons named for the selected and unselected states. inflate builds the tree and
 * hands it to bind. bind finds both buttons by id, throws NullPointerException naming the first
 * one that is absent, and only then casts the root. Nothing here decides which button is shown.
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

public final class WelreRaPaletteSelectorItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Both buttons exist side by side in the layout; this class only holds references and does not
   * switch between them.
   */
  @NonNull
  public final WelreRaSquareButton btnSelectedPalette;

  @NonNull
  public final WelreRaSquareButton btnUnselectedPalette;

  @NonNull
  public final FrameLayout flPaletteSelectorItem;

  public WelreRaPaletteSelectorItemBinding(@NonNull FrameLayout rootView,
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
  public static WelreRaPaletteSelectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaPaletteSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since the root is added to it by a
    // direct addView call.
    View root = inflater.inflate(R.layout.flir_one_palette_selector_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaPaletteSelectorItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The selected button is checked first, so when both buttons are absent the error names
      // btnSelectedPalette.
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

      // The container is the root cast again, so through bind rootView and flPaletteSelectorItem
      // are one object. A non-FrameLayout root fails here only after both lookups succeed.
      FrameLayout flPaletteSelectorItem = (FrameLayout) rootView;

      return new WelreRaPaletteSelectorItemBinding((FrameLayout) rootView, btnSelectedPalette,
          btnUnselectedPalette, flPaletteSelectorItem);
    }
    // Converts the id of the first missing button into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
