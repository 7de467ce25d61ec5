/*
 * Binds an onboarding slide layout with a ConstraintLayout root, an image and two text views. bind
 * finds the three children in a fixed order and stops at the first one that is absent. The
 * constructor takes its arguments in a different order from the fields, with the root last.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class WelreRaOnboardingImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final ImageView ivSlide;

  @NonNull
  public final TextView mainInfoTextView;

  /**
   * Parameter order is image, info text, main info text, then root. Swapping the two TextView
   * arguments still compiles, but each field would then hold the other view.
   */
  public WelreRaOnboardingImageBinding(@NonNull ImageView ivSlide,
      @NonNull TextView infoTextView, @NonNull TextView mainInfoTextView,
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.infoTextView = infoTextView;
    this.ivSlide = ivSlide;
    this.mainInfoTextView = mainInfoTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaOnboardingImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaOnboardingImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because the root is added to it with
    // addView.
    View root = inflater.inflate(R.layout.flir_one_onboarding_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaOnboardingImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run info text, then image, then main text. If several are absent, the exception
      // names the first in this order: with both info text and image missing, only infoTextView is
      // reported.
      id = R.id.infoTextView;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.ivSlide;
      ImageView ivSlide = ViewBindings.findChildViewById(rootView, id);
      if (ivSlide == null) {
        break missingId;
      }

      id = R.id.mainInfoTextView;
      TextView mainInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (mainInfoTextView == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a wrong root type shows up as
      // ClassCastException rather than as the missing-view error.
      return new WelreRaOnboardingImageBinding(ivSlide, infoTextView, mainInfoTextView,
          (ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
