/*
 * Binds R.layout.flir_one_measurement_list_header. inflate builds the tree unattached and attaches
 * it only on request. bind then finds the plus icon and header label by id and wraps them with the
 * root ConstraintLayout. A missing child stops bind and is named in a NullPointerException.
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

public final class WelreRaMeasurementListHeaderBinding implements ViewBinding {
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivF1PlusIcon;

  @NonNull
  public final TextView tvF1HeaderLabel;

  public WelreRaMeasurementListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivF1PlusIcon, @NonNull TextView tvF1HeaderLabel) {
    this.root = rootView;
    this.ivF1PlusIcon = ivF1PlusIcon;
    this.tvF1HeaderLabel = tvF1HeaderLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WelreRaMeasurementListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaMeasurementListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flir_one_measurement_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaMeasurementListHeaderBinding bind(@NonNull View rootView) {
    int id;
    // break skips the return and falls to the throw, with id still holding the failed lookup; if
    // both views are absent the icon's id is reported, since it is looked up first.
    missingId: {
      id = R.id.ivF1PlusIcon;
      ImageView ivF1PlusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivF1PlusIcon == null) {
        break missingId;
      }

      id = R.id.tvF1HeaderLabel;
      TextView tvF1HeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvF1HeaderLabel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws even after both lookups
      // succeeded.
      return new WelreRaMeasurementListHeaderBinding((ConstraintLayout) rootView, ivF1PlusIcon,
          tvF1HeaderLabel);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
