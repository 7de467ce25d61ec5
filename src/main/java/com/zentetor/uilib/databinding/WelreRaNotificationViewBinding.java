/*
 * Wraps a notification layout whose root is a FrameLayout holding a RecyclerView, and gives typed
 * access to both. Either inflate overload builds the view tree and passes it to bind. bind finds
 * the child by id and throws if it is absent, so the caller gets a binding with every field set or
 * an exception.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class WelreRaNotificationViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView f1NotificationRecyclerView;

  public WelreRaNotificationViewBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView f1NotificationRecyclerView) {
    this.rootView = rootView;
    this.f1NotificationRecyclerView = f1NotificationRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaNotificationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaNotificationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding the view by hand makes the returned root
    // the layout's own view. When attachToParent is true, parent must be non-null because addView
    // is called on it directly.
    View root = inflater.inflate(R.layout.flir_one_notification_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaNotificationViewBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labelled block to the single error path below, with id
    // still holding the id of the missing view.
    missingId: {
      id = R.id.f1_notification_recycler_view;
      RecyclerView f1NotificationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (f1NotificationRecyclerView == null) {
        break missingId;
      }

      return new WelreRaNotificationViewBinding((FrameLayout) rootView, f1NotificationRecyclerView
      );
    }
    // getResourceName turns the id left by the failed lookup into its full resource name, so the
    // message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
