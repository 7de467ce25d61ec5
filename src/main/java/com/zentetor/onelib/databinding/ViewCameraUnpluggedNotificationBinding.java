/*
 * Binds the four required children of the view_camera_unplugged_notification layout, a button, an
 * image and two text views, to final fields under a ConstraintLayout root. inflate inflates the
 * layout, optionally adds it to a parent and hands it to bind. bind looks up each id in order and
 * builds the binding only when all four are found; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.zentetor.onelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.onelib.R;

public final class ViewCameraUnpluggedNotificationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button bGotIt;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns the fields without checking them; the non-null promise depends on bind having found
   * every view first.
   */
  public ViewCameraUnpluggedNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button bGotIt, @NonNull ImageView ivCamera, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bGotIt = bGotIt;
    this.ivCamera = ivCamera;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameraUnpluggedNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCameraUnpluggedNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; attaching happens below, so attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_camera_unplugged_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCameraUnpluggedNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup so the error path names the view that was not found:
      // with bGotIt present and ivCamera absent, the message names ivCamera.
      id = R.id.bGotIt;
      Button bGotIt = ViewBindings.findChildViewById(rootView, id);
      if (bGotIt == null) {
        break missingId;
      }

      id = R.id.ivCamera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ViewCameraUnpluggedNotificationBinding((ConstraintLayout) rootView, bGotIt,
          ivCamera, tvSubtitle, tvTitle);
    }
    // getResourceName gives the id as package:type/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
