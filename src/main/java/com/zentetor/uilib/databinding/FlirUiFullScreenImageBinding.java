/*
 * Binds the full screen image layout, exposing its root ConstraintLayout as both rootView and
 * clAnimateTranslation together with an app bar and a TouchImageView. Inflation passes the root to
 * bind, which looks up the two children by id and throws on the first one that is missing.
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
import com.zentetor.uilib.component.fui.FlirUiAppBar;
import com.ortiz.touchview.TouchImageView;

public final class FlirUiFullScreenImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAnimateTranslation;

  @NonNull
  public final FlirUiAppBar fabToolbar;

  @NonNull
  public final TouchImageView ivImage;

  public FlirUiFullScreenImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAnimateTranslation, @NonNull FlirUiAppBar fabToolbar,
      @NonNull TouchImageView ivImage) {
    this.rootView = rootView;
    this.clAnimateTranslation = clAnimateTranslation;
    this.fabToolbar = fabToolbar;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiFullScreenImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiFullScreenImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout params; attaching happens below and needs a non-null
    // parent when it is requested.
    View root = inflater.inflate(R.layout.flir_ui_full_screen_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiFullScreenImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cannot fail as a lookup; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout clAnimateTranslation = (ConstraintLayout) rootView;

      // id is set before the search so that the error path can name fab_toolbar if it is absent.
      id = R.id.fab_toolbar;
      FlirUiAppBar fabToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fabToolbar == null) {
        break missingId;
      }

      id = R.id.iv_image;
      TouchImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      return new FlirUiFullScreenImageBinding((ConstraintLayout) rootView, clAnimateTranslation,
          fabToolbar, ivImage);
    }
    // For example, when iv_image is missing, fab_toolbar has already been found and the message
    // ends in id/iv_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
