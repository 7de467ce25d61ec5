/*
 * Binds the offline notification layout, a ConstraintLayout root with a guideline, a close
 * ImageView and title and description TextViews. bind takes the inflated root and reuses it as the
 * container. It then looks up the four children in a fixed order and throws on the first one
 * missing. inflate just produces the root and hands it to bind. The resulting fields are final, so
 * each binding stays tied to the one view tree it was built from.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class FlirUiOfflineNotificationViewBinding implements ViewBinding {
  /**
   * Same object as clContainer; both come from the root passed to bind.
   */
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  /**
   * Required like the visible children: if the layout lacks it, bind throws and no binding is
   * built.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivCloseButton;

  @NonNull
  public final TextView tvOfflineNotificationDescription;

  @NonNull
  public final TextView tvOfflineNotificationTitle;

  public FlirUiOfflineNotificationViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull Guideline guideline,
      @NonNull ImageView ivCloseButton, @NonNull TextView tvOfflineNotificationDescription,
      @NonNull TextView tvOfflineNotificationTitle) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.guideline = guideline;
    this.ivCloseButton = ivCloseButton;
    this.tvOfflineNotificationDescription = tvOfflineNotificationDescription;
    this.tvOfflineNotificationTitle = tvOfflineNotificationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiOfflineNotificationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiOfflineNotificationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flir_ui_offline_notification_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiOfflineNotificationViewBinding bind(@NonNull View rootView) {
    // Cast before the id checks, so a root that is not a ConstraintLayout throws
    // ClassCastException even if every child exists.
    ConstraintLayout clContainer = (ConstraintLayout) rootView;

    int id;
    // Checks run in the order guideline, close button, description, title; with two missing, the
    // message names the one earlier in this order.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_close_button;
      ImageView ivCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseButton == null) {
        break missingId;
      }

      id = R.id.tv_offline_notification_description;
      TextView tvOfflineNotificationDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineNotificationDescription == null) {
        break missingId;
      }

      id = R.id.tv_offline_notification_title;
      TextView tvOfflineNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineNotificationTitle == null) {
        break missingId;
      }

      return new FlirUiOfflineNotificationViewBinding((ConstraintLayout) rootView, clContainer,
          guideline, ivCloseButton, tvOfflineNotificationDescription, tvOfflineNotificationTitle);
    }
    // Only reachable through a break, so id is one of the four looked up above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
