/*
 * Binds a grid item layout whose frame-layout root holds a checkmark image and a thumbnail image.
 * Inflate builds the view tree and calls bind, which finds both images in order. It returns a
 * binding, or throws naming the first id it could not find.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class FlirUiUploadFilesItemViewBinding implements ViewBinding {
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivCheckmark;

  @NonNull
  public final ImageView ivThumbnail;

  public FlirUiUploadFilesItemViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivCheckmark, @NonNull ImageView ivThumbnail) {
    this.rootView = rootView;
    this.ivCheckmark = ivCheckmark;
    this.ivThumbnail = ivThumbnail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiUploadFilesItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiUploadFilesItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below rather than by the inflater, so the parent only sets the root's
    // layout params. Asking to attach with a null parent fails at addView.
    View root = inflater.inflate(R.layout.flir_ui_upload_files_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiUploadFilesItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Id is set before each lookup so that the error path can name the view that was absent. The
      // checkmark is checked first.
      id = R.id.iv_checkmark;
      ImageView ivCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckmark == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails with ClassCastException here, after both lookups.
      return new FlirUiUploadFilesItemViewBinding((FrameLayout) rootView, ivCheckmark,
          ivThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
