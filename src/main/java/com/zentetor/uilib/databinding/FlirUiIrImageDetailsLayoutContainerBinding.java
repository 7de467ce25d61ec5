/*
 * Wraps the flir_ui_ir_image_details_layout_container layout, whose root FrameLayout also serves
 * as flSceneRoot. Both inflate overloads inflate the layout and hand it to bind, which performs no
 * child lookups. bind casts the root and stores it twice, so both fields always refer to the same
 * view.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zentetor.uilib.R;

/**
 * A view binding type generated from the FlirUiIrImageDetailsLayoutContainer layout file.
 *
 * @see ViewBinding
 */
public final class FlirUiIrImageDetailsLayoutContainerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flSceneRoot;

  public FlirUiIrImageDetailsLayoutContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flSceneRoot) {
    this.rootView = rootView;
    this.flSceneRoot = flSceneRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiIrImageDetailsLayoutContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiIrImageDetailsLayoutContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flir_ui_ir_image_details_layout_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiIrImageDetailsLayoutContainerBinding bind(@NonNull View rootView) {
    // An explicit null check is used here because there is no id lookup that could fail with a
    // resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // flSceneRoot is the root itself, not a child, so the cast requires the root to be a
    // FrameLayout and throws ClassCastException otherwise.
    FrameLayout flSceneRoot = (FrameLayout) rootView;

    return new FlirUiIrImageDetailsLayoutContainerBinding((FrameLayout) rootView, flSceneRoot);
  }
}
