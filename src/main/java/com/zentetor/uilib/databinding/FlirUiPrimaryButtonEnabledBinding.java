/*
 * Binds the enabled primary button layout, which uses the same fui_default_button id as the
 * disabled variant but comes from its own layout resource. Each binding instance refers to the
 * views of one inflated tree, reached through getRoot and fuiDefaultButton.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class FlirUiPrimaryButtonEnabledBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView fuiDefaultButton;

  public FlirUiPrimaryButtonEnabledBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fuiDefaultButton) {
    this.rootView = rootView;
    this.fuiDefaultButton = fuiDefaultButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiPrimaryButtonEnabledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiPrimaryButtonEnabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so layout params come from the parent without attaching; attaching is
    // done below, only if requested.
    View root = inflater.inflate(R.layout.flir_ui_primary_button_enabled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiPrimaryButtonEnabledBinding bind(@NonNull View rootView) {
    // One required child; if it is absent, bind throws NullPointerException with the resource name
    // instead of returning.
    int id = R.id.fui_default_button;
    TextView fuiDefaultButton = ViewBindings.findChildViewById(rootView, id);
    if (fuiDefaultButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a ConstraintLayout; any other type throws ClassCastException here.
    return new FlirUiPrimaryButtonEnabledBinding((ConstraintLayout) rootView, fuiDefaultButton);
  }
}
