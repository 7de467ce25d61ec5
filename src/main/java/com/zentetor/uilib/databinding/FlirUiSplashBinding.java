/*
 * Binds the single child image view of R.layout.flir_ui_splash to a typed field, with inflate
 * delegating to bind after creating the tree. With only one lookup, bind checks it directly
 * instead of using a labeled block. It throws a NullPointerException naming fui_flir_logo when
 * that view is absent.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class FlirUiSplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView fuiFlirLogo;

  public FlirUiSplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView fuiFlirLogo) {
    this.rootView = rootView;
    this.fuiFlirLogo = fuiFlirLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout root is returned; with attachToParent true the parent must
    // be non-null for the addView below.
    View root = inflater.inflate(R.layout.flir_ui_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiSplashBinding bind(@NonNull View rootView) {
    int id = R.id.fui_flir_logo;
    ImageView fuiFlirLogo = ViewBindings.findChildViewById(rootView, id);
    if (fuiFlirLogo == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast runs only after the logo was found, so a root that is not a ConstraintLayout throws
    // ClassCastException here rather than the missing-view error.
    return new FlirUiSplashBinding((ConstraintLayout) rootView, fuiFlirLogo);
  }
}
