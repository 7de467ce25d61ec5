/*
 * Builds typed references to the views of the palette selector layout, either by inflating the
 * layout or by binding a root that is already inflated. Both inflate overloads end in bind. bind
 * looks up the recycler view and the label by id below the root. If one is absent, it throws a
 * NullPointerException that names the first missing id. The root itself serves as the group view,
 * so the layout root must be a WelreRaClickInterceptorConstraintLayout.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.WelreRaClickInterceptorConstraintLayout;
import com.zentetor.uilib.component.WelreRaRecyclerView;

public final class WelreRaPaletteSelectorViewBinding implements ViewBinding {
  /**
   * This is the same object as f1PaletteGroupView, because bind casts the one root view into both
   * fields.
   */
  public final WelreRaClickInterceptorConstraintLayout rootView;

  @NonNull
  public final WelreRaClickInterceptorConstraintLayout f1PaletteGroupView;

  @NonNull
  public final WelreRaRecyclerView rvPaletteSelector;

  @NonNull
  public final TextView tvF1PaletteSelectorLabel;

  public WelreRaPaletteSelectorViewBinding(
      WelreRaClickInterceptorConstraintLayout rootView,
      WelreRaClickInterceptorConstraintLayout f1PaletteGroupView,
      WelreRaRecyclerView rvPaletteSelector, TextView tvF1PaletteSelectorLabel) {
    this.rootView = rootView;
    this.f1PaletteGroupView = f1PaletteGroupView;
    this.rvPaletteSelector = rvPaletteSelector;
    this.tvF1PaletteSelectorLabel = tvF1PaletteSelectorLabel;
  }

  @Override
  @NonNull
  public WelreRaClickInterceptorConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaPaletteSelectorViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root's XML layout params are not generated against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaPaletteSelectorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root rather than the parent,
    // which is the view bind needs. The parent is still passed so that layout params are generated
    // for it. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.flir_one_palette_selector_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaPaletteSelectorViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A failed lookup breaks out of this block while id still holds the id that failed.
    // Construction is skipped and control reaches the throw below.
    missingId: {
      // This cast throws ClassCastException if the root is any other view type.
      WelreRaClickInterceptorConstraintLayout f1PaletteGroupView = (WelreRaClickInterceptorConstraintLayout) rootView;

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

      return new WelreRaPaletteSelectorViewBinding((WelreRaClickInterceptorConstraintLayout) rootView,
          f1PaletteGroupView, rvPaletteSelector, tvF1PaletteSelectorLabel);
    }
    // getResourceName gives the full package:type/entry name of the missing id, which goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
