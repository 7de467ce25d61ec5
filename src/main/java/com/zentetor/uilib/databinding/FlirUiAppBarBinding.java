/*
 * Binds the app bar layout: a LinearLayout root holding title, subtitle, cancel and proceed texts,
 * four image buttons, and constraint helpers, a barrier and two guidelines. Callers either inflate
 * through an inflate overload or bind an existing view; both routes end in bind, which looks up
 * eleven children by id in field order and stops at the first that is absent. Every field is
 * final, so a built instance always points at the views found at bind time.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class FlirUiAppBarBinding implements ViewBinding {
  /**
   * Also stored as llAppBarContainer; both fields reference the view returned by inflate or passed
   * to bind.
   */
  public final LinearLayout rootView;

  /**
   * Barrier and the two Guidelines are ConstraintLayout helpers with no visible content, yet they
   * are required like any other view, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrierEnd;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView ivAddButton;

  @NonNull
  public final ImageView ivCloseButton;

  @NonNull
  public final ImageView ivEditMode;

  @NonNull
  public final ImageView ivMoreButton;

  @NonNull
  public final LinearLayout llAppBarContainer;

  @NonNull
  public final TextView tvCancelButton;

  @NonNull
  public final TextView tvProceedButton;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments after rootView follow field order, and bind passes them in that order; swapping two
   * parameters of the same type, such as two ImageViews, still compiles but assigns the wrong
   * views.
   */
  public FlirUiAppBarBinding(@NonNull LinearLayout rootView, @NonNull Barrier barrierEnd,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull ImageView ivAddButton, @NonNull ImageView ivCloseButton,
      @NonNull ImageView ivEditMode, @NonNull ImageView ivMoreButton,
      @NonNull LinearLayout llAppBarContainer, @NonNull TextView tvCancelButton,
      @NonNull TextView tvProceedButton, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.barrierEnd = barrierEnd;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ivAddButton = ivAddButton;
    this.ivCloseButton = ivCloseButton;
    this.ivEditMode = ivEditMode;
    this.ivMoreButton = ivMoreButton;
    this.llAppBarContainer = llAppBarContainer;
    this.tvCancelButton = tvCancelButton;
    this.tvProceedButton = tvProceedButton;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than parent; when
    // attachToParent is true the attaching is done here instead, and needs a non-null parent.
    View root = inflater.inflate(R.layout.flir_ui_app_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiAppBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before every lookup so that, after a break, it names the missing view;
      // e.g. if all image buttons resolve but tv_cancel_button does not, the message carries the
      // resource name of tv_cancel_button.
      id = R.id.barrier_end;
      Barrier barrierEnd = ViewBindings.findChildViewById(rootView, id);
      if (barrierEnd == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.iv_add_button;
      ImageView ivAddButton = ViewBindings.findChildViewById(rootView, id);
      if (ivAddButton == null) {
        break missingId;
      }

      id = R.id.iv_close_button;
      ImageView ivCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseButton == null) {
        break missingId;
      }

      id = R.id.iv_edit_mode;
      ImageView ivEditMode = ViewBindings.findChildViewById(rootView, id);
      if (ivEditMode == null) {
        break missingId;
      }

      id = R.id.iv_more_button;
      ImageView ivMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreButton == null) {
        break missingId;
      }

      // Not searched for: the root is cast directly, and the cast throws ClassCastException if the
      // root is not a LinearLayout, before the text lookups run.
      LinearLayout llAppBarContainer = (LinearLayout) rootView;

      id = R.id.tv_cancel_button;
      TextView tvCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelButton == null) {
        break missingId;
      }

      id = R.id.tv_proceed_button;
      TextView tvProceedButton = ViewBindings.findChildViewById(rootView, id);
      if (tvProceedButton == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FlirUiAppBarBinding((LinearLayout) rootView, barrierEnd, guidelineEnd,
          guidelineStart, ivAddButton, ivCloseButton, ivEditMode, ivMoreButton, llAppBarContainer,
          tvCancelButton, tvProceedButton, tvSubtitle, tvTitle);
    }
    // The labelled block ends only by return or break, so this line runs only when a lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
