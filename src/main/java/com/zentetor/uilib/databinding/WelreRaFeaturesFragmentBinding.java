/*
 * Holds typed references to the views of one layout: an outer and an inner ConstraintLayout, a
 * ViewPager, a ViewPagerDotsIndicator and a TextView. inflate builds the layout from its resource
 * and passes the new root to bind. bind looks up each child by id and either returns a binding
 * with every field set or throws, naming the first child it could not find.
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
import androidx.viewpager.widget.ViewPager;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.onboarding.ViewPagerDotsIndicator;

public final class WelreRaFeaturesFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clOnboardingInfoContainer;

  @NonNull
  public final ViewPagerDotsIndicator llDots;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final ViewPager vpFeatures;

  public WelreRaFeaturesFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOnboardingInfoContainer, @NonNull ViewPagerDotsIndicator llDots,
      @NonNull TextView tvNext, @NonNull ViewPager vpFeatures) {
    // The references are stored as given, with no null checks; bind is the path that ensures each
    // one was found.
    this.rootView = rootView;
    this.clOnboardingInfoContainer = clOnboardingInfoContainer;
    this.llDots = llDots;
    this.tvNext = tvNext;
    this.vpFeatures = vpFeatures;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaFeaturesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaFeaturesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the inflater only uses parent to create layout parameters for root,
    // and the attach is done by addView below. When attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.flir_one_features_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaFeaturesFragmentBinding bind(@NonNull View rootView) {
    // id holds the view id looked up last, so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and stop at the first miss, so with both llDots and tvNext
    // absent the exception names llDots.
    missingId: {
      id = R.id.clOnboardingInfoContainer;
      // The result type is inferred from the variable, so a view with this id but another class
      // fails here with a cast error rather than the missing-view message.
      ConstraintLayout clOnboardingInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (clOnboardingInfoContainer == null) {
        break missingId;
      }

      id = R.id.llDots;
      ViewPagerDotsIndicator llDots = ViewBindings.findChildViewById(rootView, id);
      if (llDots == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.vpFeatures;
      ViewPager vpFeatures = ViewBindings.findChildViewById(rootView, id);
      if (vpFeatures == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws.
      return new WelreRaFeaturesFragmentBinding((ConstraintLayout) rootView,
          clOnboardingInfoContainer, llDots, tvNext, vpFeatures);
    }
    // The full resource name is reported, in the form "com.zentetor.uilib:id/tvNext".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
