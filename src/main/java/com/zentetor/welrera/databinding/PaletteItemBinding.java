/*
 * Binds the palette item layout, a FrameLayout root holding an image and a label. inflate creates
 * the tree and passes its root to bind, which finds the image, then the label, by ID; the first
 * one absent stops the lookup, and its resource name goes into a NullPointerException.
 */
package com.zentetor.welrera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.welrera.R;

public final class PaletteItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView paletteImage;

  @NonNull
  public final TextView paletteLabel;

  public PaletteItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView paletteImage,
      @NonNull TextView paletteLabel) {
    this.rootView = rootView;
    this.paletteImage = paletteImage;
    this.paletteLabel = paletteLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaletteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaletteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; attachToParent true then adds the root
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.palette_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaletteItemBinding bind(@NonNull View rootView) {
    int id;
    // If the image is missing, the label is never looked up, so a layout missing both reports only
    // the image's ID.
    missingId: {
      ImageView paletteImage = ViewBindings.findChildViewById(rootView, R.id.paletteImage);
      if (paletteImage == null) {
        id = R.id.paletteImage;
        break missingId;
      }

      TextView paletteLabel = ViewBindings.findChildViewById(rootView, R.id.paletteLabel);
      if (paletteLabel == null) {
        id = R.id.paletteLabel;
        break missingId;
      }

      // The root is expected to be a FrameLayout; another type makes this cast throw
      // ClassCastException.
      return new PaletteItemBinding((FrameLayout) rootView, paletteImage, paletteLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
