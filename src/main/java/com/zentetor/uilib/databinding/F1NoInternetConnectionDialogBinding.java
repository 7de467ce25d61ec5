/*
 * Holds typed references to the four child views of the no-internet dialog layout (close button,
 * icon, title, divider) plus its ConstraintLayout root. Both inflate overloads build the layout
 * and pass its root to bind, which finds each child by ID and constructs the holder. bind can also
 * be used alone on a root that was inflated elsewhere.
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

public final class F1NoInternetConnectionDialogBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final Button bClose;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vDivider;

  public F1NoInternetConnectionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button bClose, @NonNull ImageView ivIcon, @NonNull TextView tvTitle,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.bClose = bClose;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static F1NoInternetConnectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static F1NoInternetConnectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching even when attachToParent is true, because
    // LayoutInflater would then return the parent instead of the layout. The child is added
    // separately so root stays the layout's own top view, and parent must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.f1_no_internet_connection_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static F1NoInternetConnectionDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID to id before the null check, so a break leaves id set to the first
    // view not found, searched in the order bClose, ivIcon, tvTitle, vDivider.
    missingId: {
      id = R.id.bClose;
      Button bClose = ViewBindings.findChildViewById(rootView, id);
      if (bClose == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new F1NoInternetConnectionDialogBinding((ConstraintLayout) rootView, bClose, ivIcon,
          tvTitle, vDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
