/*
 * Wraps the record button flash effect layout, whose only referenced view is its root FrameLayout,
 * so binding needs no child lookups by id.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zentetor.uilib.R;

public final class WelreRaRecordButtonFlashEffectBinding implements ViewBinding {
  /**
   * This is the same object as f1RecordButtonFlashView.
   */
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout f1RecordButtonFlashView;

  public WelreRaRecordButtonFlashEffectBinding(FrameLayout rootView,
      FrameLayout f1RecordButtonFlashView) {
    this.rootView = rootView;
    this.f1RecordButtonFlashView = f1RecordButtonFlashView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaRecordButtonFlashEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaRecordButtonFlashEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is its root. The parent is only added
    // to when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.flir_one_record_button_flash_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaRecordButtonFlashEffectBinding bind(@NonNull View rootView) {
    // No child lookup exists here that could fail, so this check is the only thing that rejects
    // null. Casting null succeeds in Java and would otherwise give a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This throws ClassCastException if the root is not a FrameLayout.
    FrameLayout f1RecordButtonFlashView = (FrameLayout) rootView;

    return new WelreRaRecordButtonFlashEffectBinding((FrameLayout) rootView,
        f1RecordButtonFlashView);
  }
}
