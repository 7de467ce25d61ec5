/*
 * Binds a layout whose root is a FrameLayout containing one required text view; the root is also
 * exposed as flToastContainer. inflate inflates the layout detached, adds it to the parent when
 * asked, then calls bind. bind looks up the text view and throws, naming its id, when it is
 * absent.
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

public final class WelreRaToastViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Same object as rootView; bind fills both from the root.
   */
  @NonNull
  public final FrameLayout flToastContainer;

  @NonNull
  public final TextView tvToastText;

  public WelreRaToastViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flToastContainer, @NonNull TextView tvToastText) {
    this.rootView = rootView;
    this.flToastContainer = flToastContainer;
    this.tvToastText = tvToastText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaToastViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaToastViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate: the parent only supplies layout params, and addView below needs it
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.flir_one_toast_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaToastViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as the container field, so a root that is not a FrameLayout throws
      // ClassCastException before any lookup.
      FrameLayout flToastContainer = (FrameLayout) rootView;

      id = R.id.tvToastText;
      TextView tvToastText = ViewBindings.findChildViewById(rootView, id);
      if (tvToastText == null) {
        break missingId;
      }

      return new WelreRaToastViewBinding((FrameLayout) rootView, flToastContainer, tvToastText);
    }
    // Reached only through the break, so id here is the text view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
