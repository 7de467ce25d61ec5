/*
 * Binds the main view layout: a ConstraintLayout root holding a FrameLayout and a
 * FlirUiNavigationToolbar. inflate builds the tree from R.layout.flir_ui_main_view and passes it
 * to bind. bind looks up flNavigationView and then flirUiNavigationToolbar, and throws a
 * NullPointerException naming the first one missing.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.fui.FlirUiNavigationToolbar;

public final class FlirUiMainViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flNavigationView;

  @NonNull
  public final FlirUiNavigationToolbar flirUiNavigationToolbar;

  public FlirUiMainViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flNavigationView,
      @NonNull FlirUiNavigationToolbar flirUiNavigationToolbar) {
    this.rootView = rootView;
    this.flNavigationView = flNavigationView;
    this.flirUiNavigationToolbar = flirUiNavigationToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiMainViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiMainViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from the parent;
    // the explicit addView attaches it. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.flir_ui_main_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiMainViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is set before each lookup. If both children were missing, the message would name
    // flNavigationView, because it is checked first.
    missingId: {
      id = R.id.flNavigationView;
      FrameLayout flNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (flNavigationView == null) {
        break missingId;
      }

      id = R.id.flirUiNavigationToolbar;
      FlirUiNavigationToolbar flirUiNavigationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (flirUiNavigationToolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; after both lookups succeed,
      // another root type throws ClassCastException here.
      return new FlirUiMainViewBinding((ConstraintLayout) rootView, flNavigationView,
          flirUiNavigationToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
