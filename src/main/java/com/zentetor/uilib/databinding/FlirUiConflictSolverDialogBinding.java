/*
 * Binds the flir_ui_conflict_solver_dialog layout, whose root is a ConstraintLayout, to fields for
 * a title, three text choices, a cancel button, an apply-to-all checkbox with its container, and
 * an inner dialog container. inflate creates the view tree and passes it to bind. bind checks each
 * required child in turn and builds the binding only when all eight are present; otherwise it
 * throws with the first missing ID. The root view is exposed twice, as root and as llAnimateAlpha,
 * so both names refer to the same ConstraintLayout.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class FlirUiConflictSolverDialogBinding implements ViewBinding {
  /** The root view of this layout. */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CheckBox applyToAllItemsCheckbox;

  @NonNull
  public final LinearLayout applyToAllItemsContainer;

  @NonNull
  public final Button cancelButton;

  /**
   * Always the root view itself, not a child: bind assigns it by casting the root, and the same
   * reference fills root.
   */
  @NonNull
  public final ConstraintLayout llAnimateAlpha;

  @NonNull
  public final LinearLayout llDialogContainer;

  @NonNull
  public final TextView tvKeepBoth;

  @NonNull
  public final TextView tvReplace;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvTitle;

  public FlirUiConflictSolverDialogBinding(@NonNull ConstraintLayout root,
      @NonNull CheckBox applyToAllItemsCheckbox, @NonNull LinearLayout applyToAllItemsContainer,
      @NonNull Button cancelButton, @NonNull ConstraintLayout llAnimateAlpha,
      @NonNull LinearLayout llDialogContainer, @NonNull TextView tvKeepBoth,
      @NonNull TextView tvReplace, @NonNull TextView tvSkip, @NonNull TextView tvTitle) {
    this.root = root;
    this.applyToAllItemsCheckbox = applyToAllItemsCheckbox;
    this.applyToAllItemsContainer = applyToAllItemsContainer;
    this.cancelButton = cancelButton;
    this.llAnimateAlpha = llAnimateAlpha;
    this.llDialogContainer = llDialogContainer;
    this.tvKeepBoth = tvKeepBoth;
    this.tvReplace = tvReplace;
    this.tvSkip = tvSkip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FlirUiConflictSolverDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates without a parent, so the result is neither attached nor given
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiConflictSolverDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but attach false makes the root's layout_* attributes resolve
    // against that parent, while the caller keeps control over when the view is added.
    View root = inflater.inflate(R.layout.flir_ui_conflict_solver_dialog, parent, false);
    // addView dereferences parent, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiConflictSolverDialogBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup; after any break it identifies the child that was
    // missing.
    int id;
    missingId: {
      id = R.id.apply_to_all_items_checkbox;
      // findChildViewById checks only the root's descendants. Returning null triggers the break,
      // and the remaining lookups are skipped.
      CheckBox applyToAllItemsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (applyToAllItemsCheckbox == null) {
        break missingId;
      }

      id = R.id.apply_to_all_items_container;
      LinearLayout applyToAllItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (applyToAllItemsContainer == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // This cast sits between the lookups but needs no null check, because the root always
      // exists. A non-ConstraintLayout root throws ClassCastException here, after the first three
      // children were already found.
      ConstraintLayout llAnimateAlpha = (ConstraintLayout) rootView;

      id = R.id.ll_dialog_container;
      LinearLayout llDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDialogContainer == null) {
        break missingId;
      }

      id = R.id.tv_keep_both;
      TextView tvKeepBoth = ViewBindings.findChildViewById(rootView, id);
      if (tvKeepBoth == null) {
        break missingId;
      }

      id = R.id.tv_replace;
      TextView tvReplace = ViewBindings.findChildViewById(rootView, id);
      if (tvReplace == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // llAnimateAlpha is passed first as the root argument and again as its own field, which
      // gives the two fields their shared identity.
      return new FlirUiConflictSolverDialogBinding(llAnimateAlpha, applyToAllItemsCheckbox,
          applyToAllItemsContainer, cancelButton, llAnimateAlpha, llDialogContainer,
          tvKeepBoth, tvReplace, tvSkip, tvTitle);
    }
    // Only reachable by a break. For example, if tv_keep_both is absent while the earlier children
    // exist, id holds R.id.tv_keep_both and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
