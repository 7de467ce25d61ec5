/*
 * Binds a units screen whose linear-layout root holds two switch buttons, a back image and two
 * unit labels. Inflate builds the view tree and calls bind, which checks the five children in
 * order. It returns a binding, or throws naming the first missing id. The root itself also fills
 * llAnimateTranslation, so that field and getRoot refer to the same view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.fui.FlirUiSwitchButton;

public final class FlirUiUnitsViewBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final FlirUiSwitchButton fuswbDistances;

  @NonNull
  public final FlirUiSwitchButton fuswbTemperature;

  @NonNull
  public final ImageView ivBackButton;

  /**
   * This is always the same object as rootView, because bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout llAnimateTranslation;

  @NonNull
  public final TextView tvDistanceUnit;

  @NonNull
  public final TextView tvTemperatureUnit;

  public FlirUiUnitsViewBinding(@NonNull LinearLayout rootView,
      @NonNull FlirUiSwitchButton fuswbDistances, @NonNull FlirUiSwitchButton fuswbTemperature,
      @NonNull ImageView ivBackButton, @NonNull LinearLayout llAnimateTranslation,
      @NonNull TextView tvDistanceUnit, @NonNull TextView tvTemperatureUnit) {
    this.rootView = rootView;
    this.fuswbDistances = fuswbDistances;
    this.fuswbTemperature = fuswbTemperature;
    this.ivBackButton = ivBackButton;
    this.llAnimateTranslation = llAnimateTranslation;
    this.tvDistanceUnit = tvDistanceUnit;
    this.tvTemperatureUnit = tvTemperatureUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiUnitsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiUnitsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. Attaching happens below and needs a non-null
    // parent when requested.
    View root = inflater.inflate(R.layout.flir_ui_units_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiUnitsViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup so that a break leaves it naming the missing view.
      id = R.id.fuswb_distances;
      FlirUiSwitchButton fuswbDistances = ViewBindings.findChildViewById(rootView, id);
      if (fuswbDistances == null) {
        break missingId;
      }

      id = R.id.fuswb_temperature;
      FlirUiSwitchButton fuswbTemperature = ViewBindings.findChildViewById(rootView, id);
      if (fuswbTemperature == null) {
        break missingId;
      }

      id = R.id.iv_back_button;
      ImageView ivBackButton = ViewBindings.findChildViewById(rootView, id);
      if (ivBackButton == null) {
        break missingId;
      }

      // This field takes the root itself, with no lookup and no change to id. A root that is not a
      // LinearLayout throws ClassCastException here, after the three lookups above have passed and
      // before the two below run.
      LinearLayout llAnimateTranslation = (LinearLayout) rootView;

      id = R.id.tv_distance_unit;
      TextView tvDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceUnit == null) {
        break missingId;
      }

      id = R.id.tv_temperature_unit;
      TextView tvTemperatureUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureUnit == null) {
        break missingId;
      }

      return new FlirUiUnitsViewBinding((LinearLayout) rootView, fuswbDistances, fuswbTemperature,
          ivBackButton, llAnimateTranslation, tvDistanceUnit, tvTemperatureUnit);
    }
    // Only the first missing id is reported, because the later lookups never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
