/*
 * Binds a layout whose children are inflated straight into a parent the caller supplies, so that
 * parent is the only view the binding holds.
 */
package com.zentetor.welrera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zentetor.welrera.R;

public final class MergeHomeUpBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public MergeHomeUpBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeHomeUpBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root) {
    // A parent is required here, and a missing one is rejected before anything is inflated.
    if (root == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches the inflated children to root; bind then wraps root
    // itself.
    inflater.inflate(R.layout.merge_home_up, root);
    return bind(root);
  }

  @NonNull
  public static MergeHomeUpBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MergeHomeUpBinding(rootView);
  }
}
