/*
 * Binds the record selector layout, which has a photo and a video WelreRaRecordButton, a
 * FrameLayout for selecting each, a FrameLayout holding each, a label for each, and an inner
 * ConstraintLayout. The inflate overloads inflate the layout unattached and pass the root to bind.
 * bind looks up eight children by id in a fixed order and throws a NullPointerException naming the
 * first missing id. The root ConstraintLayout is stored as both rootView and
 * tempRecordSelectorConstraintLayout.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.WelreRaRecordButton;

public final class WelreRaRecordSelectorViewBinding implements ViewBinding {
  /**
   * This is the same object as tempRecordSelectorConstraintLayout, because bind casts the one root
   * into both.
   */
  public final ConstraintLayout rootView;

  @NonNull
  public final WelreRaRecordButton btnPhotoRecord;

  @NonNull
  public final FrameLayout btnSelectPhotoRecord;

  @NonNull
  public final FrameLayout btnSelectVideoRecord;

  @NonNull
  public final WelreRaRecordButton btnVideoRecord;

  @NonNull
  public final FrameLayout frameLayoutPhoto;

  @NonNull
  public final FrameLayout frameLayoutVideo;

  /**
   * This view is found by id below the root. ViewBindings.findChildViewById skips the view it is
   * called on, so this is never the root itself.
   */
  @NonNull
  public final ConstraintLayout rootViewTemp;

  @NonNull
  public final ConstraintLayout tempRecordSelectorConstraintLayout;

  @NonNull
  public final TextView tvPhoto;

  @NonNull
  public final TextView tvVideo;

  public WelreRaRecordSelectorViewBinding(ConstraintLayout rootView,
      WelreRaRecordButton btnPhotoRecord, FrameLayout btnSelectPhotoRecord,
      FrameLayout btnSelectVideoRecord, WelreRaRecordButton btnVideoRecord,
      FrameLayout frameLayoutPhoto, FrameLayout frameLayoutVideo,
      ConstraintLayout rootViewTemp,
      ConstraintLayout tempRecordSelectorConstraintLayout, TextView tvPhoto,
      TextView tvVideo) {
    this.rootView = rootView;
    this.btnPhotoRecord = btnPhotoRecord;
    this.btnSelectPhotoRecord = btnSelectPhotoRecord;
    this.btnSelectVideoRecord = btnSelectVideoRecord;
    this.btnVideoRecord = btnVideoRecord;
    this.frameLayoutPhoto = frameLayoutPhoto;
    this.frameLayoutVideo = frameLayoutVideo;
    this.rootViewTemp = rootViewTemp;
    this.tempRecordSelectorConstraintLayout = tempRecordSelectorConstraintLayout;
    this.tvPhoto = tvPhoto;
    this.tvVideo = tvVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaRecordSelectorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaRecordSelectorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root instead of the parent. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.flir_one_record_selector_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaRecordSelectorViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The lookups run in the order of the assignments below, and the first one that returns null
    // ends the block. For example, if both record buttons' select frames exist but
    // btnSelectVideoRecord does not, the first two lookups succeed and id holds
    // R.id.btnSelectVideoRecord at the break.
    missingId: {
      id = R.id.btnPhotoRecord;
      WelreRaRecordButton btnPhotoRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnPhotoRecord == null) {
        break missingId;
      }

      id = R.id.btnSelectPhotoRecord;
      FrameLayout btnSelectPhotoRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectPhotoRecord == null) {
        break missingId;
      }

      id = R.id.btnSelectVideoRecord;
      FrameLayout btnSelectVideoRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectVideoRecord == null) {
        break missingId;
      }

      id = R.id.btnVideoRecord;
      WelreRaRecordButton btnVideoRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoRecord == null) {
        break missingId;
      }

      id = R.id.frameLayoutPhoto;
      FrameLayout frameLayoutPhoto = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutPhoto == null) {
        break missingId;
      }

      id = R.id.frameLayoutVideo;
      FrameLayout frameLayoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutVideo == null) {
        break missingId;
      }

      id = R.id.rootViewTemp;
      ConstraintLayout rootViewTemp = ViewBindings.findChildViewById(rootView, id);
      if (rootViewTemp == null) {
        break missingId;
      }

      // This performs no lookup, so it can never trigger the missing-view error, though the cast
      // fails with ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout tempRecordSelectorConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.tvPhoto;
      TextView tvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoto == null) {
        break missingId;
      }

      id = R.id.tvVideo;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      // The same cast root is passed twice, once as rootView and once as
      // tempRecordSelectorConstraintLayout.
      return new WelreRaRecordSelectorViewBinding((ConstraintLayout) rootView, btnPhotoRecord,
          btnSelectPhotoRecord, btnSelectVideoRecord, btnVideoRecord, frameLayoutPhoto,
          frameLayoutVideo, rootViewTemp, tempRecordSelectorConstraintLayout, tvPhoto, tvVideo);
    }
    // The full resource name of the last assigned id names the missing view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
