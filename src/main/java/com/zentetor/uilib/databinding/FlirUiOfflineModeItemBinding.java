/*
 * Binds the offline-mode item layout: a ConstraintLayout root with a cloud-disconnected ImageView
 * and a restore-connection TextView. Callers either inflate a fresh copy, optionally attaching it
 * to a parent, or pass an already inflated root to bind, which checks that both children exist
 * before building the binding.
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

public final class FlirUiOfflineModeItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCloudDisconnected;

  @NonNull
  public final TextView tvRestoreConnection;

  public FlirUiOfflineModeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCloudDisconnected, @NonNull TextView tvRestoreConnection) {
    this.rootView = rootView;
    this.ivCloudDisconnected = ivCloudDisconnected;
    this.tvRestoreConnection = tvRestoreConnection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiOfflineModeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiOfflineModeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params; the explicit addView
    // below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.flir_ui_offline_mode_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiOfflineModeItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, icon first; on a break id still holds the id last tried, so it names
    // the missing view.
    missingId: {
      id = R.id.iv_cloud_disconnected;
      ImageView ivCloudDisconnected = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudDisconnected == null) {
        break missingId;
      }

      id = R.id.tv_restore_connection;
      TextView tvRestoreConnection = ViewBindings.findChildViewById(rootView, id);
      if (tvRestoreConnection == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a missing child is reported before
      // a wrong root type would be.
      return new FlirUiOfflineModeItemBinding((ConstraintLayout) rootView, ivCloudDisconnected,
          tvRestoreConnection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
