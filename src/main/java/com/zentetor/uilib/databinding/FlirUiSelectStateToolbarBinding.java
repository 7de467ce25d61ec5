/*
 * Binds the layout flir_ui_select_state_toolbar to a ConstraintLayout root holding seven image
 * views and a selected-count text. inflate builds the tree and hands it to bind, which finds each
 * child by id in a fixed sequence. The first absent child ends the search and is reported through
 * a NullPointerException carrying its resource name. Callers that already hold an inflated view
 * can call bind directly, but that view must be the layout's root, because the constructor call
 * casts it to ConstraintLayout.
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

public final class FlirUiSelectStateToolbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCloseSelect;

  @NonNull
  public final ImageView ivDeleteSelect;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivOptionSelect;

  @NonNull
  public final ImageView ivSendSelect;

  @NonNull
  public final ImageView ivShareSelect;

  @NonNull
  public final TextView tvSelectedCount;

  /**
   * Stores the references as given; bind passes only views it has already checked are non-null.
   */
  public FlirUiSelectStateToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivCloseSelect, @NonNull ImageView ivDeleteSelect,
      @NonNull ImageView ivNext, @NonNull ImageView ivOptionSelect, @NonNull ImageView ivSendSelect,
      @NonNull ImageView ivShareSelect, @NonNull TextView tvSelectedCount) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivCloseSelect = ivCloseSelect;
    this.ivDeleteSelect = ivDeleteSelect;
    this.ivNext = ivNext;
    this.ivOptionSelect = ivOptionSelect;
    this.ivSendSelect = ivSendSelect;
    this.ivShareSelect = ivShareSelect;
    this.tvSelectedCount = tvSelectedCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiSelectStateToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the root is left standalone for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiSelectStateToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.flir_ui_select_state_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiSelectStateToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so after a break the variable names the view that was
    // not found. Of the eight lookups, a layout missing both iv_next and iv_send_select reports
    // only iv_next, because that one is checked first.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close_select;
      ImageView ivCloseSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseSelect == null) {
        break missingId;
      }

      id = R.id.iv_delete_select;
      ImageView ivDeleteSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteSelect == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_option_select;
      ImageView ivOptionSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionSelect == null) {
        break missingId;
      }

      id = R.id.iv_send_select;
      ImageView ivSendSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSendSelect == null) {
        break missingId;
      }

      id = R.id.iv_share_select;
      ImageView ivShareSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivShareSelect == null) {
        break missingId;
      }

      id = R.id.tv_selected_count;
      TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after all eight
      // lookups have succeeded.
      return new FlirUiSelectStateToolbarBinding((ConstraintLayout) rootView, ivBack, ivCloseSelect,
          ivDeleteSelect, ivNext, ivOptionSelect, ivSendSelect, ivShareSelect, tvSelectedCount);
    }
    // getResourceName expands the failing id into its package:type/entry form so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
