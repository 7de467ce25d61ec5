/*
 * Gives typed access to a numeric text layout: its FrameLayout root, also exposed as the container
 * field, and the TextView inside it. inflate creates the tree and hands it to bind. bind casts the
 * root, then looks up the text view and throws NullPointerException if it is absent.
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
 * ViewBinding for flir_one_numeric_black_view view
 */
public final class WelreRaNumericBlackViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flBlackNumericContainer;

  @NonNull
  public final TextView tvBlackNumericText;

  public WelreRaNumericBlackViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flBlackNumericContainer, @NonNull TextView tvBlackNumericText) {
    this.rootView = rootView;
    this.flBlackNumericContainer = flBlackNumericContainer;
    this.tvBlackNumericText = tvBlackNumericText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaNumericBlackViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaNumericBlackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout parameters for the root. When attachToParent is true it
    // must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.flir_one_numeric_black_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaNumericBlackViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, cast rather than looked up, so a binding built by bind
      // has rootView and flBlackNumericContainer as one object. A root that is not a FrameLayout
      // fails here with ClassCastException before any id lookup.
      FrameLayout flBlackNumericContainer = (FrameLayout) rootView;

      id = R.id.tvBlackNumericText;
      TextView tvBlackNumericText = ViewBindings.findChildViewById(rootView, id);
      // A null result means the layout lacks this id below the root; the break keeps the id for
      // the error message.
      if (tvBlackNumericText == null) {
        break missingId;
      }

      return new WelreRaNumericBlackViewBinding((FrameLayout) rootView, flBlackNumericContainer,
          tvBlackNumericText);
    }
    // The message carries the full resource name of the first id that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
