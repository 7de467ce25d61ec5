/*
 * Binds a layout whose root is a click-intercepting constraint layout holding a round done button
 * and a cancel image. inflate always inflates without attaching, adds the root to the parent
 * itself if asked, and then calls bind. bind looks up each child by id in a fixed order. It
 * returns a binding only if every required child is present; otherwise it throws a
 * NullPointerException that names the missing id.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.WelreRaClickInterceptorConstraintLayout;
import com.zentetor.uilib.component.WelreRaRoundButton;

/**
 * View binding for flir_one_done_and_cancel_view. The layout root must be a
 * WelreRaClickInterceptorConstraintLayout.
 */
public final class WelreRaDoneAndCancelViewBinding implements ViewBinding {
  /**
   * This is the same object as f1DoneAndCancelButtonGroup, since bind passes the root for both.
   */
  public final WelreRaClickInterceptorConstraintLayout rootView;

  @NonNull
  public final WelreRaRoundButton f1BtnDone;

  @NonNull
  public final WelreRaClickInterceptorConstraintLayout f1DoneAndCancelButtonGroup;

  @NonNull
  public final ImageView f1IvCancel;

  public WelreRaDoneAndCancelViewBinding(WelreRaClickInterceptorConstraintLayout rootView,
      WelreRaRoundButton f1BtnDone,
      WelreRaClickInterceptorConstraintLayout f1DoneAndCancelButtonGroup,
      ImageView f1IvCancel) {
    this.rootView = rootView;
    this.f1BtnDone = f1BtnDone;
    this.f1DoneAndCancelButtonGroup = f1DoneAndCancelButtonGroup;
    this.f1IvCancel = f1IvCancel;
  }

  @Override
  @NonNull
  public WelreRaClickInterceptorConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaDoneAndCancelViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaDoneAndCancelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the call returns the layout root rather than the parent,
    // which is what bind needs. When attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.flir_one_done_and_cancel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaDoneAndCancelViewBinding bind(@NonNull View rootView) {
    // Keeps the id of the most recent lookup, so the failure path below can name the view that was
    // missing.
    int id;
    // A break from this labeled block skips the return and lands on the throw that follows the
    // block.
    missingId: {
      id = R.id.f1BtnDone;
      WelreRaRoundButton f1BtnDone = ViewBindings.findChildViewById(rootView, id);
      if (f1BtnDone == null) {
        break missingId;
      }

      // The button group is the root itself, so this cast throws ClassCastException if the layout
      // root is a different class.
      WelreRaClickInterceptorConstraintLayout f1DoneAndCancelButtonGroup = (WelreRaClickInterceptorConstraintLayout) rootView;

      id = R.id.f1IvCancel;
      ImageView f1IvCancel = ViewBindings.findChildViewById(rootView, id);
      if (f1IvCancel == null) {
        break missingId;
      }

      return new WelreRaDoneAndCancelViewBinding((WelreRaClickInterceptorConstraintLayout) rootView,
          f1BtnDone, f1DoneAndCancelButtonGroup, f1IvCancel);
    }
    // Turns the failed id into its resource name; for example, a missing cancel image produces a
    // message naming f1IvCancel's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
