/*
 * Wraps the measurement menu row. inflate builds the layout unattached and adds it when asked,
 * then bind finds the delete icon and the name text by id, in that order, and fails on the first
 * one missing with a NullPointerException naming its resource. The ConstraintLayout root and both
 * children are kept as final fields for the caller to fill and wire.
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

/**
 * View binding for flir_one_measurement_menu_item: a measurement row of the measurements menu: its name and a delete icon.
 */
public final class WelreRaMeasurementMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDeleteMeasurement;

  @NonNull
  public final TextView tvMeasurementName;

  private WelreRaMeasurementMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDeleteMeasurement,
      @NonNull TextView tvMeasurementName) {
    this.rootView = rootView;
    this.ivDeleteMeasurement = ivDeleteMeasurement;
    this.tvMeasurementName = tvMeasurementName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaMeasurementMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaMeasurementMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the parent generate layout params for the root
    // before addView.
    View root = inflater.inflate(R.layout.flir_one_measurement_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaMeasurementMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the missing view. A row lacking
    // tvMeasurementName fails at the second step with that name.
    missingId: {
      id = R.id.ivDeleteMeasurement;
      ImageView ivDeleteMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteMeasurement == null) {
        break missingId;
      }

      id = R.id.tvMeasurementName;
      TextView tvMeasurementName = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasurementName == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout at the top of the layout.
      return new WelreRaMeasurementMenuItemBinding((ConstraintLayout) rootView, ivDeleteMeasurement, tvMeasurementName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
