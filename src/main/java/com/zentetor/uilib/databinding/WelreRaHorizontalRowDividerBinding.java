/*
 * inflate builds the layout unattached and adds it to the parent when asked, and bind keeps the
 * root as it is; there are no children to look up.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zentetor.uilib.R;

/**
 * Binds flir_one_horizontal_row_divider: a single divider view with no children.
 */
public final class WelreRaHorizontalRowDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private WelreRaHorizontalRowDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Typed as plain View, so the root can be any view class.
    return rootView;
  }

  @NonNull
  public static WelreRaHorizontalRowDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaHorizontalRowDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flir_one_horizontal_row_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaHorizontalRowDividerBinding bind(@NonNull View rootView) {
    // The only check bind can make: a null view fails at once with a NullPointerException named
    // rootView, not later on first use.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new WelreRaHorizontalRowDividerBinding(rootView);
  }
}
