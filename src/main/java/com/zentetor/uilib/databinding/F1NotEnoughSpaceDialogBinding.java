/*
 * Binds the not-enough-space dialog layout to typed fields: two buttons (cancel and manage), an
 * icon, description and title texts, and a plain View named vCenter, all under a ConstraintLayout
 * root. inflate creates the tree and hands it to bind, which resolves all six children and fails
 * on the first one absent.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class F1NotEnoughSpaceDialogBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final Button bCancel;

  @NonNull
  public final Button bManage;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vCenter;

  /**
   * Stores the views as given with no checks; bind calls this only after every lookup has returned
   * a non-null view.
   */
  public F1NotEnoughSpaceDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button bCancel, @NonNull Button bManage, @NonNull ImageView ivIcon,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle, @NonNull View vCenter) {
    this.rootView = rootView;
    this.bCancel = bCancel;
    this.bManage = bManage;
    this.ivIcon = ivIcon;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.vCenter = vCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static F1NotEnoughSpaceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static F1NotEnoughSpaceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the returned view is the layout root, not parent.
    // Attaching, when asked, happens through addView, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.f1_not_enough_space_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static F1NotEnoughSpaceDialogBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in the order bCancel, bManage, ivIcon, tvDescription, tvTitle, vCenter. If,
    // say, tvDescription is absent, id still holds R.id.tvDescription when the break lands below,
    // and tvTitle and vCenter are never searched.
    missingId: {
      id = R.id.bCancel;
      Button bCancel = ViewBindings.findChildViewById(rootView, id);
      if (bCancel == null) {
        break missingId;
      }

      id = R.id.bManage;
      Button bManage = ViewBindings.findChildViewById(rootView, id);
      if (bManage == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vCenter;
      View vCenter = ViewBindings.findChildViewById(rootView, id);
      if (vCenter == null) {
        break missingId;
      }

      // Casting rootView means bind accepts only a ConstraintLayout root; any other root type
      // throws ClassCastException even after all children were found.
      return new F1NotEnoughSpaceDialogBinding((ConstraintLayout) rootView, bCancel, bManage, ivIcon,
          tvDescription, tvTitle, vCenter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
