/*
 * Holds typed references to the views of the verification dialog layout, built either from a fresh
 * inflation or from an existing view tree. Both inflate overloads pass the new root to bind, which
 * looks up every child by id and returns a binding only when all of them are found. The root view
 * fills two fields at once, rootView and llAnimateAlpha, so it must be a ConstraintLayout. Every
 * field is final and set once in the constructor, so a binding stays tied to the one tree it was
 * built from.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class FlirUiDialogVerificationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox doNotShowDialogAgainCheckbox;

  @NonNull
  public final LinearLayout doNotShowDialogAgainContainer;

  /**
   * This is the same object as rootView; bind fills it by casting the root, not by looking up an
   * id.
   */
  @NonNull
  public final ConstraintLayout llAnimateAlpha;

  @NonNull
  public final LinearLayout llDialogContainer;

  @NonNull
  public final LinearLayout llVerifyButtonsContainer;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  public FlirUiDialogVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox doNotShowDialogAgainCheckbox,
      @NonNull LinearLayout doNotShowDialogAgainContainer,
      @NonNull ConstraintLayout llAnimateAlpha, @NonNull LinearLayout llDialogContainer,
      @NonNull LinearLayout llVerifyButtonsContainer, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.doNotShowDialogAgainCheckbox = doNotShowDialogAgainCheckbox;
    this.doNotShowDialogAgainContainer = doNotShowDialogAgainContainer;
    this.llAnimateAlpha = llAnimateAlpha;
    this.llDialogContainer = llDialogContainer;
    this.llVerifyButtonsContainer = llVerifyButtonsContainer;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiDialogVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiDialogVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps it
    // detached so that the next line decides attachment; when attachToParent is true, parent must
    // not be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.flir_ui_dialog_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiDialogVerificationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so breaking out of this block leaves id naming the
    // first view that was not found, in the order below.
    missingId: {
      id = R.id.do_not_show_dialog_again_checkbox;
      CheckBox doNotShowDialogAgainCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (doNotShowDialogAgainCheckbox == null) {
        break missingId;
      }

      id = R.id.do_not_show_dialog_again_container;
      LinearLayout doNotShowDialogAgainContainer = ViewBindings.findChildViewById(rootView, id);
      if (doNotShowDialogAgainContainer == null) {
        break missingId;
      }

      // There is no lookup here, because the root itself is this field, so this step cannot fail
      // as a missing view; a root that is not a ConstraintLayout throws ClassCastException
      // instead.
      ConstraintLayout llAnimateAlpha = (ConstraintLayout) rootView;

      id = R.id.ll_dialog_container;
      LinearLayout llDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDialogContainer == null) {
        break missingId;
      }

      id = R.id.ll_verify_buttons_container;
      LinearLayout llVerifyButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llVerifyButtonsContainer == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FlirUiDialogVerificationBinding((ConstraintLayout) rootView,
          doNotShowDialogAgainCheckbox, doNotShowDialogAgainContainer, llAnimateAlpha,
          llDialogContainer, llVerifyButtonsContainer, tvMessage, tvTitle);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name,
    // so a missing tv_title gives a message ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
