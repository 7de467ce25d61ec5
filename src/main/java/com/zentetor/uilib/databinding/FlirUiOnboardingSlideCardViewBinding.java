/*
 * Binds one onboarding slide card: a ConstraintLayout root holding a logo container, a logo
 * ImageView, a slide ImageView and two info TextViews. inflate yields the root, and bind resolves
 * the five children by id in field order, throwing on the first missing one. A returned binding
 * therefore has every child field non-null.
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

public final class FlirUiOnboardingSlideCardViewBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLogo;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivSlide;

  @NonNull
  public final TextView mainInfoTextView;

  public FlirUiOnboardingSlideCardViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLogo, @NonNull TextView infoTextView,
      @NonNull ImageView ivLogo, @NonNull ImageView ivSlide, @NonNull TextView mainInfoTextView) {
    this.rootView = rootView;
    this.clLogo = clLogo;
    this.infoTextView = infoTextView;
    this.ivLogo = ivLogo;
    this.ivSlide = ivSlide;
    this.mainInfoTextView = mainInfoTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiOnboardingSlideCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiOnboardingSlideCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the parent still lends layout params, and the
    // addView below attaches only on request, needing a non-null parent then.
    View root = inflater.inflate(R.layout.flir_ui_onboarding_slide_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiOnboardingSlideCardViewBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: any null lookup breaks out to the throw, with id still set to that view's
    // id.
    missingId: {
      id = R.id.clLogo;
      ConstraintLayout clLogo = ViewBindings.findChildViewById(rootView, id);
      if (clLogo == null) {
        break missingId;
      }

      id = R.id.infoTextView;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // ivSlide is checked after ivLogo, so a layout missing both reports ivLogo.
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

      // All five children were found; the root is cast here, so a root that is not a
      // ConstraintLayout throws ClassCastException only at this point.
      return new FlirUiOnboardingSlideCardViewBinding((ConstraintLayout) rootView, clLogo,
          infoTextView, ivLogo, ivSlide, mainInfoTextView);
    }
    // Converts the numeric id into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
