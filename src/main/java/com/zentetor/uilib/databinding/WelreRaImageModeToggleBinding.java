/*
 * Builds a holder of typed references to a layout with three square buttons and two frame spacers
 * under a ConstraintLayout root. The inflate methods create the view tree from the layout
 * resource, optionally add it to a parent, and pass it to bind. bind looks up each child by id in
 * a fixed order and creates the holder only when all five are found. Otherwise it throws, naming
 * the first id it could not find.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.WelreRaSquareButton;

public final class WelreRaImageModeToggleBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final WelreRaSquareButton btnDC;

  @NonNull
  public final WelreRaSquareButton btnIR;

  @NonNull
  public final WelreRaSquareButton btnMSX;

  @NonNull
  public final FrameLayout flLeftSpacer;

  @NonNull
  public final FrameLayout flRightSpacer;

  public WelreRaImageModeToggleBinding(@NonNull ConstraintLayout rootView,
      @NonNull WelreRaSquareButton btnDC, @NonNull WelreRaSquareButton btnIR,
      @NonNull WelreRaSquareButton btnMSX, @NonNull FrameLayout flLeftSpacer,
      @NonNull FrameLayout flRightSpacer) {
    this.rootView = rootView;
    this.btnDC = btnDC;
    this.btnIR = btnIR;
    this.btnMSX = btnMSX;
    this.flLeftSpacer = flLeftSpacer;
    this.flRightSpacer = flRightSpacer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaImageModeToggleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to resolve the root element's layout
    // attributes against, so those are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaImageModeToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which bind
    // needs; attaching is then done by hand.
    View root = inflater.inflate(R.layout.flir_one_image_mode_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaImageModeToggleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block with id still set to that view's id, so the code
    // after it reports the first missing child; the return inside runs only when every lookup
    // succeeded.
    missingId: {
      id = R.id.btnDC;
      WelreRaSquareButton btnDC = ViewBindings.findChildViewById(rootView, id);
      if (btnDC == null) {
        break missingId;
      }

      id = R.id.btnIR;
      WelreRaSquareButton btnIR = ViewBindings.findChildViewById(rootView, id);
      if (btnIR == null) {
        break missingId;
      }

      id = R.id.btnMSX;
      WelreRaSquareButton btnMSX = ViewBindings.findChildViewById(rootView, id);
      if (btnMSX == null) {
        break missingId;
      }

      id = R.id.flLeftSpacer;
      FrameLayout flLeftSpacer = ViewBindings.findChildViewById(rootView, id);
      if (flLeftSpacer == null) {
        break missingId;
      }

      id = R.id.flRightSpacer;
      FrameLayout flRightSpacer = ViewBindings.findChildViewById(rootView, id);
      if (flRightSpacer == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout; any other view type throws
      // ClassCastException here.
      return new WelreRaImageModeToggleBinding((ConstraintLayout) rootView, btnDC, btnIR, btnMSX,
          flLeftSpacer, flRightSpacer);
    }
    // getResourceName returns the full "package:type/entry" form of the id, so the message names
    // the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
