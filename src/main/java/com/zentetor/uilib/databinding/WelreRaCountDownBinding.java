/*
 * Wraps a count-down layout's root ConstraintLayout and its two TextViews, tvDarkNumber and
 * tvLightNumber, for direct access. inflate creates the tree and then calls bind. bind requires
 * both text views and throws a NullPointerException naming the first one it does not find.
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

public final class WelreRaCountDownBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDarkNumber;

  @NonNull
  public final TextView tvLightNumber;

  public WelreRaCountDownBinding(ConstraintLayout rootView,
      TextView tvDarkNumber, TextView tvLightNumber) {
    this.rootView = rootView;
    this.tvDarkNumber = tvDarkNumber;
    this.tvLightNumber = tvLightNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaCountDownBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so attachToParent is false, addView is never reached, and the root comes
    // back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flir_one_count_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaCountDownBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, on break, it names the missing view. For example,
    // if tvDarkNumber is found but tvLightNumber is not, the message names tvLightNumber.
    missingId: {
      id = R.id.tvDarkNumber;
      TextView tvDarkNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDarkNumber == null) {
        break missingId;
      }

      id = R.id.tvLightNumber;
      TextView tvLightNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvLightNumber == null) {
        break missingId;
      }

      // Casts rootView without a check, so a root of another type throws ClassCastException here
      // rather than the missing-view error.
      return new WelreRaCountDownBinding((ConstraintLayout) rootView, tvDarkNumber, tvLightNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
