/*
 * Gives typed access to the offline image-details scene. inflate builds the view tree from its
 * layout resource, then bind finds the app bar and the offline notification by id. bind stores
 * them, with the LinearLayout root, in final fields. A failed lookup stops binding with a
 * NullPointerException, so an instance returned by bind has every field set.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.fui.FlirUiAppBar;
import com.zentetor.uilib.component.fui.alerts.FlirUiOfflineNotification;

public final class FlirUiIrImageDetailsOfflineSceneBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final FlirUiAppBar fabToolbar;

  @NonNull
  public final FlirUiOfflineNotification fonOfflineNotification;

  public FlirUiIrImageDetailsOfflineSceneBinding(@NonNull LinearLayout rootView,
      @NonNull FlirUiAppBar fabToolbar, @NonNull FlirUiOfflineNotification fonOfflineNotification) {
    this.rootView = rootView;
    this.fabToolbar = fabToolbar;
    this.fonOfflineNotification = fonOfflineNotification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiIrImageDetailsOfflineSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiIrImageDetailsOfflineSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from the parent. Attaching is done by addView below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.flir_ui_ir_image_details_offline_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiIrImageDetailsOfflineSceneBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id still set to the lookup that failed, so the message below
    // names the first missing view. For example, it names fab_toolbar when neither child exists.
    missingId: {
      id = R.id.fab_toolbar;
      FlirUiAppBar fabToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fabToolbar == null) {
        break missingId;
      }

      id = R.id.fon_offline_notification;
      FlirUiOfflineNotification fonOfflineNotification = ViewBindings.findChildViewById(rootView, id);
      if (fonOfflineNotification == null) {
        break missingId;
      }

      return new FlirUiIrImageDetailsOfflineSceneBinding((LinearLayout) rootView, fabToolbar,
          fonOfflineNotification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
