/*
 * Wraps one inflated notification row so its close icon and text view can be reached as fields
 * rather than looked up by ID. Both inflate overloads inflate the layout and then hand the root
 * view to bind. bind finds each child and either builds the binding or throws, naming the first
 * child that could not be found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

/**
 * View binding for flir_one_notification_item: a notification row: its text and a close icon.
 */
public final class WelreRaNotificationItemBinding implements ViewBinding {
  /**
   * The row's root view, which getRoot returns as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCloseIcon;

  @NonNull
  public final TextView tvNotificationText;

  private WelreRaNotificationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCloseIcon,
      @NonNull TextView tvNotificationText) {
    this.rootView = rootView;
    this.ivCloseIcon = ivCloseIcon;
    this.tvNotificationText = tvNotificationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaNotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater so the root gets layout params suited to it, while
   * attaching stays false there. The root is added to the parent only when attachToParent is set.
   */
  @NonNull
  public static WelreRaNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flir_one_notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaNotificationItemBinding bind(@NonNull View rootView) {
    // id always holds the ID that was looked up last, so after a break it names the child that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below; only a full set of
    // children reaches the return.
    missingId: {
      id = R.id.ivCloseIcon;
      ImageView ivCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseIcon == null) {
        break missingId;
      }

      id = R.id.tvNotificationText;
      TextView tvNotificationText = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new WelreRaNotificationItemBinding((ConstraintLayout) rootView, ivCloseIcon, tvNotificationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
