/*
 * Binds the onboarding screen: a ViewPager for the slides, a ViewPagerDotsIndicator for the page
 * dots, an info container, and a next-or-done control made of a ConstraintLayout, an arrow
 * ImageView and a TextView. inflate builds the ConstraintLayout root, and bind resolves the six
 * children by id, failing on the first absent one.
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
import androidx.viewpager.widget.ViewPager;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.onboarding.ViewPagerDotsIndicator;

public final class FlirUiOnboardingMainBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNext;

  @NonNull
  public final ConstraintLayout clOnboardingInfoContainer;

  @NonNull
  public final ViewPager fuiOnboardingViewPager;

  @NonNull
  public final ImageView ivNextArrow;

  @NonNull
  public final ViewPagerDotsIndicator llDots;

  @NonNull
  public final TextView tvNextOrDone;

  public FlirUiOnboardingMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNext, @NonNull ConstraintLayout clOnboardingInfoContainer,
      @NonNull ViewPager fuiOnboardingViewPager, @NonNull ImageView ivNextArrow,
      @NonNull ViewPagerDotsIndicator llDots, @NonNull TextView tvNextOrDone) {
    this.rootView = rootView;
    this.clNext = clNext;
    this.clOnboardingInfoContainer = clOnboardingInfoContainer;
    this.fuiOnboardingViewPager = fuiOnboardingViewPager;
    this.ivNextArrow = ivNextArrow;
    this.llDots = llDots;
    this.tvNextOrDone = tvNextOrDone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiOnboardingMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiOnboardingMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params at this point; attaching happens below
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.flir_ui_onboarding_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiOnboardingMainBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in a fixed order and id is reassigned before each, so after a break it names
    // the first child not found. For example, a layout lacking only llDots reports that id, and
    // tvNextOrDone is never looked up.
    missingId: {
      id = R.id.clNext;
      ConstraintLayout clNext = ViewBindings.findChildViewById(rootView, id);
      if (clNext == null) {
        break missingId;
      }

      id = R.id.clOnboardingInfoContainer;
      ConstraintLayout clOnboardingInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (clOnboardingInfoContainer == null) {
        break missingId;
      }

      id = R.id.fui_onboarding_view_pager;
      ViewPager fuiOnboardingViewPager = ViewBindings.findChildViewById(rootView, id);
      if (fuiOnboardingViewPager == null) {
        break missingId;
      }

      id = R.id.ivNextArrow;
      ImageView ivNextArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivNextArrow == null) {
        break missingId;
      }

      id = R.id.llDots;
      // Declared as the custom ViewPagerDotsIndicator, so the view with this id must be that
      // class; the generic return of findChildViewById is unchecked, and a different class fails
      // with ClassCastException on this assignment.
      ViewPagerDotsIndicator llDots = ViewBindings.findChildViewById(rootView, id);
      if (llDots == null) {
        break missingId;
      }

      id = R.id.tvNextOrDone;
      TextView tvNextOrDone = ViewBindings.findChildViewById(rootView, id);
      if (tvNextOrDone == null) {
        break missingId;
      }

      // The root cast comes last, after all children resolved, so a missing child is reported
      // ahead of a wrong root type.
      return new FlirUiOnboardingMainBinding((ConstraintLayout) rootView, clNext,
          clOnboardingInfoContainer, fuiOnboardingViewPager, ivNextArrow, llDots, tvNextOrDone);
    }
    // getResourceName yields the package-qualified entry name, giving a readable message rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
