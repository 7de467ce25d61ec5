/*
 * Binds the gallery_fragment layout: a WelreRaGalleryView and a ProgressBar under a
 * ConstraintLayout root. inflate builds the layout and hands the root to bind. bind checks both
 * children in order, returns them with the root, or throws a NullPointerException naming the first
 * absent id.
 */
package com.zentetor.onelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.onelib.R;
import com.zentetor.uilib.component.galleryscreen.WelreRaGalleryView;

public final class GalleryFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WelreRaGalleryView welreRaGalleryView;

  @NonNull
  public final ProgressBar pbLoading;

  public GalleryFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull WelreRaGalleryView welreRaGalleryView, @NonNull ProgressBar pbLoading) {
    this.rootView = rootView;
    this.welreRaGalleryView = welreRaGalleryView;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout is inflated without parent-based layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root itself; attaching, when asked, is
    // done by hand below.
    View root = inflater.inflate(R.layout.gallery_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryFragmentBinding bind(@NonNull View rootView) {
    int id;
    // welreRaGalleryView is looked up first. If both views are absent, only it is named in the
    // exception.
    missingId: {
      id = R.id.welreRaGalleryView;
      WelreRaGalleryView welreRaGalleryView = ViewBindings.findChildViewById(rootView, id);
      if (welreRaGalleryView == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      // Reached only once welreRaGalleryView was found.
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // Only succeeds if the root view is a ConstraintLayout; any other type throws
      // ClassCastException.
      return new GalleryFragmentBinding((ConstraintLayout) rootView, welreRaGalleryView, pbLoading);
    }
    // getResourceName turns the failing numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
