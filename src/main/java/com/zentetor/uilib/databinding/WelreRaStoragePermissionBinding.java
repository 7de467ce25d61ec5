/*
 * Binds a layout whose LinearLayout root holds one required Button. Inflation goes through the
 * inflate overloads into bind, which looks the Button up by id and either builds the binding or
 * throws a NullPointerException carrying the id's resource name.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class WelreRaStoragePermissionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button bAllowInSettings;

  public WelreRaStoragePermissionBinding(@NonNull LinearLayout rootView,
      @NonNull Button bAllowInSettings) {
    this.rootView = rootView;
    this.bAllowInSettings = bAllowInSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaStoragePermissionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaStoragePermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the later addView does the attaching and
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.flir_one_storage_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaStoragePermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the square button bindings, nothing is cast before the child search. The root is
      // cast to LinearLayout only when the binding is built, after the Button is found.
      id = R.id.bAllowInSettings;
      Button bAllowInSettings = ViewBindings.findChildViewById(rootView, id);
      if (bAllowInSettings == null) {
        break missingId;
      }

      return new WelreRaStoragePermissionBinding((LinearLayout) rootView, bAllowInSettings);
    }
    // id is still R.id.bAllowInSettings, the only id checked, so any thrown message names that
    // Button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
