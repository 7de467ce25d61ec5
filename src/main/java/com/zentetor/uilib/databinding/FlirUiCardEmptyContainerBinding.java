/*
 * Wraps the root FrameLayout of R.layout.flir_ui_card_empty_container behind the ViewBinding
 * interface, with no child references. Both inflate overloads end in bind, which rejects null and
 * casts the view, and getRoot returns that same FrameLayout.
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

public final class FlirUiCardEmptyContainerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public FlirUiCardEmptyContainerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiCardEmptyContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiCardEmptyContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root. attachToRoot
    // stays false so the call returns the layout's own root, which bind needs, and attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.flir_ui_card_empty_container, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiCardEmptyContainerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a FrameLayout. No children are looked up.
    return new FlirUiCardEmptyContainerBinding((FrameLayout) rootView);
  }
}
