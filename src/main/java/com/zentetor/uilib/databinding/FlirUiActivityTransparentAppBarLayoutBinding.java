/*
 * Wraps a layout whose root is an AppBarLayout; inflate inflates it, optionally adds it to parent
 * and passes the root to bind, which performs no child lookups and only casts the root.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zentetor.uilib.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FlirUiActivityTransparentAppBarLayoutBinding implements ViewBinding {
  /**
   * rootView and ablAppBarContainer always reference the same AppBarLayout, since bind passes the
   * one cast root for both.
   */
  public final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout ablAppBarContainer;

  public FlirUiActivityTransparentAppBarLayoutBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout ablAppBarContainer) {
    this.rootView = rootView;
    this.ablAppBarContainer = ablAppBarContainer;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiActivityTransparentAppBarLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiActivityTransparentAppBarLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flir_ui_activity_transparent_app_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiActivityTransparentAppBarLayoutBinding bind(@NonNull View rootView) {
    // No findChildViewById call can fail here, so this check is what rejects a null root; a root
    // of another type fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppBarLayout ablAppBarContainer = (AppBarLayout) rootView;

    return new FlirUiActivityTransparentAppBarLayoutBinding((AppBarLayout) rootView,
        ablAppBarContainer);
  }
}
