/*
 * Same pattern for R.layout.flir_one_lock_gray_view: the root FrameLayout is the only view held,
 * and bind checks it for null and casts it.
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

public final class WelreRaLockGrayViewBinding implements ViewBinding {
  public final FrameLayout root;

  public WelreRaLockGrayViewBinding(@NonNull FrameLayout rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static WelreRaLockGrayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaLockGrayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flir_one_lock_gray_view, parent, false);
    // attachToParent set to true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaLockGrayViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the view passed to bind to be a FrameLayout, as the inflated layout's root
    // is expected to be.
    return new WelreRaLockGrayViewBinding((FrameLayout) rootView);
  }
}
