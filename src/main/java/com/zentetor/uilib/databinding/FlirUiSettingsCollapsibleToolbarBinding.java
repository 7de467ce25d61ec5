/*
 * Binds the layout flir_ui_settings_collapsible_toolbar, whose root is a CollapsingToolbarLayout,
 * together with one child looked up as a plain View under fl_background. inflate builds the tree
 * and hands it to bind. collapsingToolbar and rootView end up as the same object, so the only
 * lookup that can fail is fl_background, which raises the NullPointerException naming its id.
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
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class FlirUiSettingsCollapsibleToolbarBinding implements ViewBinding {
  @NonNull
  public final CollapsingToolbarLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Typed as a plain View, so callers that need a specific subclass must cast it themselves.
   */
  @NonNull
  public final View flBackground;

  public FlirUiSettingsCollapsibleToolbarBinding(@NonNull CollapsingToolbarLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull View flBackground) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.flBackground = flBackground;
  }

  @Override
  @NonNull
  public CollapsingToolbarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiSettingsCollapsibleToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiSettingsCollapsibleToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added by hand, and a
    // null parent then throws at addView.
    View root = inflater.inflate(R.layout.flir_ui_settings_collapsible_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiSettingsCollapsibleToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Same object as the rootView passed to the constructor; a root of another type throws
      // ClassCastException here, before any id lookup.
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) rootView;

      id = R.id.fl_background;
      View flBackground = ViewBindings.findChildViewById(rootView, id);
      if (flBackground == null) {
        break missingId;
      }

      // Both the first and second arguments are the root view, once as rootView and once as
      // collapsingToolbar.
      return new FlirUiSettingsCollapsibleToolbarBinding((CollapsingToolbarLayout) rootView,
          collapsingToolbar, flBackground);
    }
    // Reached only when fl_background is absent, since that is the one lookup that can break out
    // of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
