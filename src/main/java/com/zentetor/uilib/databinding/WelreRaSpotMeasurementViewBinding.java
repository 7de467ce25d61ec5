/*
 * Binds the spot-measurement layout: a ConstraintLayout root with two nested ConstraintLayouts, an
 * ImageView, two TextViews for a spot index and a temperature value, and two plain Views. The
 * inflate overloads end in bind, which looks up the seven children in a fixed order and either
 * builds the binding or throws an exception naming the first missing id.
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

public final class WelreRaSpotMeasurementViewBinding implements ViewBinding {

  @NonNull public final ConstraintLayout cSpot;

  @NonNull public final View centerView;

  @NonNull public final ConstraintLayout flTemperature;

  @NonNull public final ImageView ivSpot;

  @NonNull public final TextView tvSpotIndex;

  @NonNull public final TextView tvTemperatureValue;

  @NonNull public final View vThermalMeasurement;

  public final ConstraintLayout rootView;

  public WelreRaSpotMeasurementViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cSpot, @NonNull View centerView,
      @NonNull ConstraintLayout flTemperature, @NonNull ImageView ivSpot,
      @NonNull TextView tvSpotIndex, @NonNull TextView tvTemperatureValue,
      @NonNull View vThermalMeasurement) {
    this.rootView = rootView;
    this.cSpot = cSpot;
    this.centerView = centerView;
    this.flTemperature = flTemperature;
    this.ivSpot = ivSpot;
    this.tvSpotIndex = tvSpotIndex;
    this.tvTemperatureValue = tvTemperatureValue;
    this.vThermalMeasurement = vThermalMeasurement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaSpotMeasurementViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaSpotMeasurementViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root, which bind needs; a
    // non-null parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.flir_one_spot_measurement_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaSpotMeasurementViewBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // Lookups run in constructor order and stop at the first miss: if centerView and ivSpot were
    // both absent, id is left as R.id.centerView and only that name is reported.
    missingId: {
      id = R.id.cSpot;
      ConstraintLayout cSpot = ViewBindings.findChildViewById(rootView, id);
      if (cSpot == null) {
        break missingId;
      }

      id = R.id.centerView;
      // This view is typed as plain View, so any widget carrying this id passes; the same holds
      // for vThermalMeasurement.
      View centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.flTemperature;
      // The assignment casts the found view to ConstraintLayout, so a view of another type under
      // this id throws ClassCastException rather than breaking out.
      ConstraintLayout flTemperature = ViewBindings.findChildViewById(rootView, id);
      if (flTemperature == null) {
        break missingId;
      }

      id = R.id.ivSpot;
      ImageView ivSpot = ViewBindings.findChildViewById(rootView, id);
      if (ivSpot == null) {
        break missingId;
      }

      id = R.id.tvSpotIndex;
      TextView tvSpotIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvSpotIndex == null) {
        break missingId;
      }

      id = R.id.tvTemperatureValue;
      TextView tvTemperatureValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureValue == null) {
        break missingId;
      }

      id = R.id.vThermalMeasurement;
      View vThermalMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (vThermalMeasurement == null) {
        break missingId;
      }

      // The root itself is cast, so the layout's root must also be a ConstraintLayout.
      return new WelreRaSpotMeasurementViewBinding((ConstraintLayout) rootView, cSpot, centerView,
          flTemperature, ivSpot, tvSpotIndex, tvTemperatureValue, vThermalMeasurement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
