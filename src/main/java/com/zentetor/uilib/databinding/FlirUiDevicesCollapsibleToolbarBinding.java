/*
 * Binds the collapsible devices toolbar layout, whose root CollapsingToolbarLayout doubles as the
 * collapsingToolbar field. inflate builds the tree and hands its root to bind. bind casts the
 * root, then resolves the background, the spinning sync image and the grid switch image by ID in
 * that order. It either returns a binding holding all of them or throws an exception naming the
 * first ID it could not find.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.fui.FlirUiSpinningImageView;
import com.zentetor.uilib.component.fui.stateviews.FlirUiStateImageView;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class FlirUiDevicesCollapsibleToolbarBinding implements ViewBinding {
  @NonNull
  public final CollapsingToolbarLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Typed as a plain View, so the layout may use any view class for fl_background.
   */
  @NonNull
  public final View flBackground;

  @NonNull
  public final FlirUiSpinningImageView fsivSync;

  @NonNull
  public final FlirUiStateImageView ivToolbarSwitchGrid;

  public FlirUiDevicesCollapsibleToolbarBinding(@NonNull CollapsingToolbarLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull View flBackground,
      @NonNull FlirUiSpinningImageView fsivSync, @NonNull FlirUiStateImageView ivToolbarSwitchGrid) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.flBackground = flBackground;
    this.fsivSync = fsivSync;
    this.ivToolbarSwitchGrid = ivToolbarSwitchGrid;
  }

  @Override
  @NonNull
  public CollapsingToolbarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiDevicesCollapsibleToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiDevicesCollapsibleToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind receives the toolbar root rather than the parent. Setting
    // attachToParent needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.flir_ui_devices_collapsible_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiDevicesCollapsibleToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast instead of looked up, so collapsingToolbar and rootView are one object. A
      // root of another type throws ClassCastException here rather than the missing-ID error.
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) rootView;

      id = R.id.fl_background;
      View flBackground = ViewBindings.findChildViewById(rootView, id);
      if (flBackground == null) {
        break missingId;
      }

      id = R.id.fsiv_sync;
      FlirUiSpinningImageView fsivSync = ViewBindings.findChildViewById(rootView, id);
      if (fsivSync == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_switch_grid;
      // The lookup's generic return type casts to FlirUiStateImageView on assignment, so a view of
      // another class under this ID throws ClassCastException instead of breaking.
      FlirUiStateImageView ivToolbarSwitchGrid = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarSwitchGrid == null) {
        break missingId;
      }

      return new FlirUiDevicesCollapsibleToolbarBinding((CollapsingToolbarLayout) rootView,
          collapsingToolbar, flBackground, fsivSync, ivToolbarSwitchGrid);
    }
    // Reached only through a break. For example, a layout with fl_background and fsiv_sync but no
    // iv_toolbar_switch_grid fails with a message naming iv_toolbar_switch_grid, since id was last
    // set to that value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
