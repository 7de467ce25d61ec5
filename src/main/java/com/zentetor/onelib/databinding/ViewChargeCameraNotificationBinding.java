/*
 * Binds the children of the view_charge_camera_notification layout, one button, one image and two
 * text views, to final fields on a ConstraintLayout root. Both inflate overloads end in bind,
 * which checks the four ids in field order and throws a NullPointerException naming the first that
 * is absent; only a full set reaches the constructor.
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

public final class ViewChargeCameraNotificationBinding implements ViewBinding {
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
   * Takes the views as given, without null checks; bind is what ensures all of them exist.
   */
  public ViewChargeCameraNotificationBinding(@NonNull ConstraintLayout rootView,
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
  public static ViewChargeCameraNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChargeCameraNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater only uses parent for layout params; the
    // explicit addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.view_charge_camera_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChargeCameraNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out here and skips the return, leaving id on the view that was
    // missing.
    missingId: {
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

      // tvTitle is checked last, so it is named only when the other three views were all found.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root passed to bind has to be a ConstraintLayout for this cast to succeed.
      return new ViewChargeCameraNotificationBinding((ConstraintLayout) rootView, bGotIt, ivCamera,
          tvSubtitle, tvTitle);
    }
    // The numeric id is turned into its package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
