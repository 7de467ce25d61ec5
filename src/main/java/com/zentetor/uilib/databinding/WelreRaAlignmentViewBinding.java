/*
 * Binds the alignment view layout, whose FrameLayout root contains a WelreRaAlignmentNotchesView
 * and a FrameLayout named alignmentSlider. inflate builds the tree and defers to bind, which
 * resolves the two children in order and builds the holder, or throws an exception naming the
 * first one missing.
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
import com.zentetor.uilib.component.WelreRaAlignmentNotchesView;

public final class WelreRaAlignmentViewBinding implements ViewBinding {
  /**
   * The root here is a FrameLayout, so getRoot returns that type and bind casts the root view to
   * it.
   */
  public final FrameLayout rootView;

  @NonNull
  public final WelreRaAlignmentNotchesView alignmentNotches;

  @NonNull
  public final FrameLayout alignmentSlider;

  public WelreRaAlignmentViewBinding(@NonNull FrameLayout rootView,
      @NonNull WelreRaAlignmentNotchesView alignmentNotches,
      @NonNull FrameLayout alignmentSlider) {
    this.rootView = rootView;
    this.alignmentNotches = alignmentNotches;
    this.alignmentSlider = alignmentSlider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaAlignmentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaAlignmentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flir_one_alignment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaAlignmentViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alignmentNotches;
      // findChildViewById is generic, so its result is typed by this assignment. A view with this
      // ID but of another class fails here with ClassCastException.
      WelreRaAlignmentNotchesView alignmentNotches = ViewBindings.findChildViewById(rootView, id);
      if (alignmentNotches == null) {
        break missingId;
      }

      id = R.id.alignmentSlider;
      FrameLayout alignmentSlider = ViewBindings.findChildViewById(rootView, id);
      if (alignmentSlider == null) {
        break missingId;
      }

      return new WelreRaAlignmentViewBinding((FrameLayout) rootView, alignmentNotches,
          alignmentSlider);
    }
    // If alignmentNotches is absent, alignmentSlider is never searched and the message names
    // alignmentNotches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
