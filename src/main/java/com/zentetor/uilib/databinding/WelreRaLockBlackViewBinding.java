/*
 * Holds only the root FrameLayout of R.layout.flir_one_lock_black_view; no child views are looked
 * up by id, so bind checks for null and casts.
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

public final class WelreRaLockBlackViewBinding implements ViewBinding {
  public final FrameLayout root;

  public WelreRaLockBlackViewBinding(@NonNull FrameLayout rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static WelreRaLockBlackViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaLockBlackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // From the one-argument inflate, parent is null, so the root gets no LayoutParams until it is
    // added to a parent.
    View root = inflater.inflate(R.layout.flir_one_lock_black_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaLockBlackViewBinding bind(@NonNull View rootView) {
    // The explicit check is needed because @NonNull is not enforced at run time; it fails before
    // the cast can.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WelreRaLockBlackViewBinding((FrameLayout) rootView);
  }
}
