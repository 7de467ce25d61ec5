/*
 * Binds a feature screen made of a constraint-layout root holding an action button, a bottom
 * container, a picture, and three texts (an only-for note, a subtitle and a title). inflate always
 * inflates without attaching, adds the root to the parent if asked, and then calls bind. bind
 * looks up the six children one by one. It returns a binding only when all six are found;
 * otherwise it throws a NullPointerException naming the first id that was missing.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

/**
 * All view fields are final and filled only by bind, so a binding refers to one view tree.
 */
public final class WelreRaFeatureContentFragmentBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final Button bAction;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final TextView tvOnlyFor;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  public WelreRaFeatureContentFragmentBinding(ConstraintLayout rootView,
      Button bAction, ConstraintLayout clBottom, ImageView ivPicture,
      TextView tvOnlyFor, TextView tvSubtitle,
      AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.bAction = bAction;
    this.clBottom = clBottom;
    this.ivPicture = ivPicture;
    this.tvOnlyFor = tvOnlyFor;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaFeatureContentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaFeatureContentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned view is the layout root that bind needs. A true
    // attachToParent requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.flir_one_feature_content_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaFeatureContentFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress so the failure path can name the view that was
    // missing.
    int id;
    // Any break out of this labeled block skips the return and falls through to the throw that
    // follows it.
    missingId: {
      id = R.id.bAction;
      // The search looks for the id beneath the root, and the result is typed by the variable it
      // is assigned to.
      Button bAction = ViewBindings.findChildViewById(rootView, id);
      if (bAction == null) {
        break missingId;
      }

      // The lookup order decides which id is reported. If clBottom and tvTitle are both missing,
      // the message names clBottom.
      id = R.id.clBottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.tvOnlyFor;
      TextView tvOnlyFor = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlyFor == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      // The title must be an AppCompatTextView, unlike the other texts, which are plain TextViews.
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of a different class throws
      // ClassCastException only after every child has been found.
      return new WelreRaFeatureContentFragmentBinding((ConstraintLayout) rootView, bAction,
          clBottom, ivPicture, tvOnlyFor, tvSubtitle, tvTitle);
    }
    // getResourceName turns the failed numeric id into its readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
