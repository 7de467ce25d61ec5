/*
 * Does the same job as the portrait palette selector binding for a landscape variant of the
 * layout, which adds a FrameLayout around the recycler. Both inflate overloads inflate the layout
 * and hand its root to bind. bind casts the root into the group view and looks up three children
 * by id. It throws a NullPointerException naming the first id it cannot find, so the layout root
 * must be a WelreRaClickInterceptorConstraintLayout holding all three children.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.WelreRaClickInterceptorConstraintLayout;
import com.zentetor.uilib.component.WelreRaRecyclerView;

public final class WelreRaPaletteSelectorViewLandBinding implements ViewBinding {
  /**
   * This is the same object as f1PaletteGroupView, because bind stores the one root in both
   * fields.
   */
  public final WelreRaClickInterceptorConstraintLayout rootView;

  @NonNull
  public final WelreRaClickInterceptorConstraintLayout f1PaletteGroupView;

  @NonNull
  public final FrameLayout flRecycler;

  @NonNull
  public final WelreRaRecyclerView rvPaletteSelector;

  @NonNull
  public final TextView tvF1PaletteSelectorLabel;

  public WelreRaPaletteSelectorViewLandBinding(
      WelreRaClickInterceptorConstraintLayout rootView,
      WelreRaClickInterceptorConstraintLayout f1PaletteGroupView,
      FrameLayout flRecycler, WelreRaRecyclerView rvPaletteSelector,
      TextView tvF1PaletteSelectorLabel) {
    this.rootView = rootView;
    this.f1PaletteGroupView = f1PaletteGroupView;
    this.flRecycler = flRecycler;
    this.rvPaletteSelector = rvPaletteSelector;
    this.tvF1PaletteSelectorLabel = tvF1PaletteSelectorLabel;
  }

  @Override
  @NonNull
  public WelreRaClickInterceptorConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaPaletteSelectorViewLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaPaletteSelectorViewLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the call returns its root and not the parent, while the
    // parent still supplies layout params. A parent is added only when attachToParent is true, and
    // then it must not be null.
    View root = inflater.inflate(R.layout.flir_one_palette_selector_view_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaPaletteSelectorViewLandBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The lookups run in a fixed order: flRecycler, then rvPaletteSelector, then the label. Only
    // the first missing one is reported. For example, if flRecycler is found but rvPaletteSelector
    // is not, id equals R.id.rvPaletteSelector when the break happens.
    missingId: {
      // This needs no lookup and so cannot fail as missing, but the cast throws ClassCastException
      // for any other root type.
      WelreRaClickInterceptorConstraintLayout f1PaletteGroupView = (WelreRaClickInterceptorConstraintLayout) rootView;

      id = R.id.flRecycler;
      FrameLayout flRecycler = ViewBindings.findChildViewById(rootView, id);
      if (flRecycler == null) {
        break missingId;
      }

      id = R.id.rvPaletteSelector;
      WelreRaRecyclerView rvPaletteSelector = ViewBindings.findChildViewById(rootView, id);
      if (rvPaletteSelector == null) {
        break missingId;
      }

      id = R.id.tv_f1_palette_selector_label;
      TextView tvF1PaletteSelectorLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvF1PaletteSelectorLabel == null) {
        break missingId;
      }

      return new WelreRaPaletteSelectorViewLandBinding(
          (WelreRaClickInterceptorConstraintLayout) rootView, f1PaletteGroupView, flRecycler,
          rvPaletteSelector, tvF1PaletteSelectorLabel);
    }
    // The message carries the full resource name of the id that was last assigned before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
