/*
 * Binds the video record button layout: a RelativeLayout root with an inner and an outer Button.
 * The inflate overloads inflate the layout unattached and pass the root to bind. bind finds both
 * buttons by id below the root and throws a NullPointerException naming the first missing id.
 * Unlike the photo variant, the root is not also stored under a second field.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class WelreRaRecordButtonVideoBinding implements ViewBinding {
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnRecordButtonInner;

  @NonNull
  public final Button btnRecordButtonOuter;

  public WelreRaRecordButtonVideoBinding(RelativeLayout rootView,
      Button btnRecordButtonInner, Button btnRecordButtonOuter) {
    this.rootView = rootView;
    this.btnRecordButtonInner = btnRecordButtonInner;
    this.btnRecordButtonOuter = btnRecordButtonOuter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaRecordButtonVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaRecordButtonVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so its own root comes back. A parent is used only when
    // attachToParent is true and must then be non-null.
    View root = inflater.inflate(R.layout.flir_one_record_button_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaRecordButtonVideoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run inner first and then outer. id keeps the one that failed, so the message below
    // can name it.
    missingId: {
      id = R.id.btnRecordButtonInner;
      Button btnRecordButtonInner = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordButtonInner == null) {
        break missingId;
      }

      id = R.id.btnRecordButtonOuter;
      Button btnRecordButtonOuter = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordButtonOuter == null) {
        break missingId;
      }

      // The root is cast only here, after both buttons are found, and the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new WelreRaRecordButtonVideoBinding((RelativeLayout) rootView, btnRecordButtonInner,
          btnRecordButtonOuter);
    }
    // This turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
