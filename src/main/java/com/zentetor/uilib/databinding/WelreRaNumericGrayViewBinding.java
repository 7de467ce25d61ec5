/*
 * Gives typed access to a gray numeric text layout: the FrameLayout root, exposed a second time as
 * the container field, and its TextView. inflate creates the tree and passes it to bind. bind
 * casts the root before the single id lookup and throws when the text view is absent.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

/**
 * ViewBinding for flir_one_numeric_gray_view view
 */
public final class WelreRaNumericGrayViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flGrayNumericContainer;

  @NonNull
  public final TextView tvGrayNumericText;

  public WelreRaNumericGrayViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flGrayNumericContainer, @NonNull TextView tvGrayNumericText) {
    this.rootView = rootView;
    this.flGrayNumericContainer = flGrayNumericContainer;
    this.tvGrayNumericText = tvGrayNumericText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaNumericGrayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaNumericGrayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout parameters for the root. It must be non-null when
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.flir_one_numeric_gray_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaNumericGrayViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a root of the wrong type fails with ClassCastException ahead of the id
      // check. Through bind, rootView and flGrayNumericContainer end up as the same object.
      FrameLayout flGrayNumericContainer = (FrameLayout) rootView;

      id = R.id.tvGrayNumericText;
      // The lookup covers the root's descendants only; a null result skips to the error path with
      // id still set.
      TextView tvGrayNumericText = ViewBindings.findChildViewById(rootView, id);
      if (tvGrayNumericText == null) {
        break missingId;
      }

      return new WelreRaNumericGrayViewBinding((FrameLayout) rootView, flGrayNumericContainer,
          tvGrayNumericText);
    }
    // The id left by the failed lookup is turned into its resource name so the exception
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
