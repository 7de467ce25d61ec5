/*
 * Binds the layout flir_ui_secondary_button_enabled to typed references. inflate builds the view
 * tree and hands it to bind, which looks up the one required TextView child by id and wraps it
 * together with the ConstraintLayout root. Callers may also call bind directly on a view they have
 * already inflated, and either way a missing child ends in a NullPointerException naming its id.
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

public final class FlirUiSecondaryButtonEnabledBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView fuiDefaultButton;

  public FlirUiSecondaryButtonEnabledBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fuiDefaultButton) {
    this.rootView = rootView;
    this.fuiDefaultButton = fuiDefaultButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiSecondaryButtonEnabledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiSecondaryButtonEnabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params, and the
    // root is added by hand afterwards when requested. Passing attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.flir_ui_secondary_button_enabled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiSecondaryButtonEnabledBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out while id still holds the resource it was
    // searching for, so the single error path below can report which view was absent.
    missingId: {
      id = R.id.fui_default_button;
      TextView fuiDefaultButton = ViewBindings.findChildViewById(rootView, id);
      if (fuiDefaultButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a root of another type fails
      // with ClassCastException instead of the missing-view error.
      return new FlirUiSecondaryButtonEnabledBinding((ConstraintLayout) rootView, fuiDefaultButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
