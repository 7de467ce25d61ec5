/*
 * Binds the photo record button layout: a FrameLayout root holding an inner and an outer Button.
 * Both inflate overloads inflate the layout unattached, optionally add it to a parent, and pass
 * the root to bind. bind looks up the two buttons by id below the root and throws a
 * NullPointerException naming the first missing id. It then stores the root under two fields.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class WelreRaRecordButtonPhotoBinding implements ViewBinding {
  /**
   * This is the same object as rlRecordButtonPhoto.
   */
  public final FrameLayout rootView;

  @NonNull
  public final Button btnRecordButtonInner;

  @NonNull
  public final Button btnRecordButtonOuter;

  @NonNull
  public final FrameLayout rlRecordButtonPhoto;

  public WelreRaRecordButtonPhotoBinding(FrameLayout rootView,
      Button btnRecordButtonInner, Button btnRecordButtonOuter,
      FrameLayout rlRecordButtonPhoto) {
    this.rootView = rootView;
    this.btnRecordButtonInner = btnRecordButtonInner;
    this.btnRecordButtonOuter = btnRecordButtonOuter;
    this.rlRecordButtonPhoto = rlRecordButtonPhoto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaRecordButtonPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaRecordButtonPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the call return the layout root that bind needs. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.flir_one_record_button_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaRecordButtonPhotoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The inner button is looked up before the outer one, so when both are missing the error names
    // the inner button's id.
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

      // The root is cast only after both lookups succeed, so a missing button is reported before
      // any ClassCastException from a non-FrameLayout root.
      FrameLayout rlRecordButtonPhoto = (FrameLayout) rootView;

      return new WelreRaRecordButtonPhotoBinding((FrameLayout) rootView, btnRecordButtonInner,
          btnRecordButtonOuter, rlRecordButtonPhoto);
    }
    // This resolves the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
