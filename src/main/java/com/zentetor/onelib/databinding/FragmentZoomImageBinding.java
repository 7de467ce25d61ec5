/*
 * Binds the fragment_zoom_image layout: a close ImageView and a TouchImageView, both required.
 * inflate builds the layout and calls bind. bind finds the two children by id and returns them
 * with the root, or throws naming the first one missing.
 */
package com.zentetor.onelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.onelib.R;
import com.ortiz.touchview.TouchImageView;

public final class FragmentZoomImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TouchImageView ivZoomImage;

  public FragmentZoomImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull TouchImageView ivZoomImage) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivZoomImage = ivZoomImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZoomImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZoomImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value equal to the layout root that bind
    // expects. A non-null parent still shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_zoom_image, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZoomImageBinding bind(@NonNull View rootView) {
    int id;
    // ivClose is checked first. If both views are absent, only ivClose appears in the message.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivZoomImage;
      // The lookup is typed as TouchImageView, so the view under this id must be of that type.
      TouchImageView ivZoomImage = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomImage == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which fails if the layout's root is another type.
      return new FragmentZoomImageBinding((ConstraintLayout) rootView, ivClose, ivZoomImage);
    }
    // id still holds the last id tried, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
