/*
 * Binds the please-wait layout, whose ConstraintLayout root carries a single progress title
 * TextView. inflate creates the root, optionally attaching it, and bind returns a binding only if
 * the title view is present.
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

public final class FlirUiPleaseWaitViewBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvProgressTitle;

  public FlirUiPleaseWaitViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvProgressTitle) {
    this.rootView = rootView;
    this.tvProgressTitle = tvProgressTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiPleaseWaitViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiPleaseWaitViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; a true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.flir_ui_please_wait_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiPleaseWaitViewBinding bind(@NonNull View rootView) {
    // A layout without this id throws NullPointerException naming it, rather than returning a
    // binding with a null field.
    int id = R.id.tvProgressTitle;
    TextView tvProgressTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvProgressTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Cast after the lookup, so a wrong root type surfaces only once the title is known to exist.
    return new FlirUiPleaseWaitViewBinding((ConstraintLayout) rootView, tvProgressTitle);
  }
}
