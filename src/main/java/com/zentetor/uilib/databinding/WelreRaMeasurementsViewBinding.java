/*
 * Wraps the measurements menu layout. inflate builds it unattached and adds it to a parent when
 * asked, and bind resolves thirteen required children by id and keeps them, with the LinearLayout
 * root, as final fields. Lookups run in alphabetical id order and each stores id first, so the
 * first absent view ends the labelled block and the thrown NullPointerException carries that
 * view's resource name. The binding holds references only; it sets no text or listeners itself.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

/**
 * View binding for flir_one_measurements_view: the measurements menu: the spot, box and circle lists with their add buttons, and the hot and cold spot switches.
 */
public final class WelreRaMeasurementsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Row containers for the cold and hot spot entries; the switches inside them are bound
   * separately below.
   */
  @NonNull
  public final ConstraintLayout clColdSpot;

  @NonNull
  public final ConstraintLayout clHotSpot;

  @NonNull
  public final LinearLayout llBoxMeasurements;

  /**
   * Each shape has a Section container and an inner list, such as llBoxMeasurementsSection and
   * llBoxMeasurements, bound as distinct views.
   */
  @NonNull
  public final LinearLayout llBoxMeasurementsSection;

  @NonNull
  public final LinearLayout llCircleMeasurements;

  @NonNull
  public final LinearLayout llCircleMeasurementsSection;

  @NonNull
  public final LinearLayout llSpotMeasurements;

  @NonNull
  public final SwitchCompat switchColdSpot;

  @NonNull
  public final SwitchCompat switchHotSpot;

  @NonNull
  public final TextView tvAddBoxMeasurement;

  @NonNull
  public final TextView tvAddCircleMeasurement;

  @NonNull
  public final TextView tvAddSpotMeasurement;

  @NonNull
  public final TextView tvTapToAddSpots;

  /**
   * Parameter order matches the field order and the lookup order in bind. Swapping two parameters
   * of the same type, such as the two switches, would still compile and would cross them without
   * any error.
   */
  private WelreRaMeasurementsViewBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clColdSpot,
      @NonNull ConstraintLayout clHotSpot,
      @NonNull LinearLayout llBoxMeasurements,
      @NonNull LinearLayout llBoxMeasurementsSection,
      @NonNull LinearLayout llCircleMeasurements,
      @NonNull LinearLayout llCircleMeasurementsSection,
      @NonNull LinearLayout llSpotMeasurements,
      @NonNull SwitchCompat switchColdSpot,
      @NonNull SwitchCompat switchHotSpot,
      @NonNull TextView tvAddBoxMeasurement,
      @NonNull TextView tvAddCircleMeasurement,
      @NonNull TextView tvAddSpotMeasurement,
      @NonNull TextView tvTapToAddSpots) {
    this.rootView = rootView;
    this.clColdSpot = clColdSpot;
    this.clHotSpot = clHotSpot;
    this.llBoxMeasurements = llBoxMeasurements;
    this.llBoxMeasurementsSection = llBoxMeasurementsSection;
    this.llCircleMeasurements = llCircleMeasurements;
    this.llCircleMeasurementsSection = llCircleMeasurementsSection;
    this.llSpotMeasurements = llSpotMeasurements;
    this.switchColdSpot = switchColdSpot;
    this.switchHotSpot = switchHotSpot;
    this.tvAddBoxMeasurement = tvAddBoxMeasurement;
    this.tvAddCircleMeasurement = tvAddCircleMeasurement;
    this.tvAddSpotMeasurement = tvAddSpotMeasurement;
    this.tvTapToAddSpots = tvTapToAddSpots;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaMeasurementsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaMeasurementsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so the returned root is the layout's LinearLayout rather than
    // the parent; addView then attaches it if requested.
    View root = inflater.inflate(R.layout.flir_one_measurements_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaMeasurementsViewBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: every failed lookup breaks to the code after it with id still set, so one
    // throw path serves all thirteen checks.
    missingId: {
      id = R.id.clColdSpot;
      ConstraintLayout clColdSpot = ViewBindings.findChildViewById(rootView, id);
      if (clColdSpot == null) {
        break missingId;
      }

      id = R.id.clHotSpot;
      ConstraintLayout clHotSpot = ViewBindings.findChildViewById(rootView, id);
      if (clHotSpot == null) {
        break missingId;
      }

      id = R.id.llBoxMeasurements;
      LinearLayout llBoxMeasurements = ViewBindings.findChildViewById(rootView, id);
      if (llBoxMeasurements == null) {
        break missingId;
      }

      id = R.id.llBoxMeasurementsSection;
      LinearLayout llBoxMeasurementsSection = ViewBindings.findChildViewById(rootView, id);
      if (llBoxMeasurementsSection == null) {
        break missingId;
      }

      id = R.id.llCircleMeasurements;
      LinearLayout llCircleMeasurements = ViewBindings.findChildViewById(rootView, id);
      if (llCircleMeasurements == null) {
        break missingId;
      }

      id = R.id.llCircleMeasurementsSection;
      LinearLayout llCircleMeasurementsSection = ViewBindings.findChildViewById(rootView, id);
      if (llCircleMeasurementsSection == null) {
        break missingId;
      }

      id = R.id.llSpotMeasurements;
      LinearLayout llSpotMeasurements = ViewBindings.findChildViewById(rootView, id);
      if (llSpotMeasurements == null) {
        break missingId;
      }

      // Switch lookups come after all container lookups, so a layout missing both clHotSpot and
      // switchHotSpot reports clHotSpot.
      id = R.id.switchColdSpot;
      SwitchCompat switchColdSpot = ViewBindings.findChildViewById(rootView, id);
      if (switchColdSpot == null) {
        break missingId;
      }

      id = R.id.switchHotSpot;
      SwitchCompat switchHotSpot = ViewBindings.findChildViewById(rootView, id);
      if (switchHotSpot == null) {
        break missingId;
      }

      id = R.id.tvAddBoxMeasurement;
      TextView tvAddBoxMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (tvAddBoxMeasurement == null) {
        break missingId;
      }

      id = R.id.tvAddCircleMeasurement;
      TextView tvAddCircleMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCircleMeasurement == null) {
        break missingId;
      }

      id = R.id.tvAddSpotMeasurement;
      TextView tvAddSpotMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (tvAddSpotMeasurement == null) {
        break missingId;
      }

      // Last check; reaching the return below means all thirteen views exist.
      id = R.id.tvTapToAddSpots;
      TextView tvTapToAddSpots = ViewBindings.findChildViewById(rootView, id);
      if (tvTapToAddSpots == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a LinearLayout; any other type throws
      // ClassCastException here.
      return new WelreRaMeasurementsViewBinding((LinearLayout) rootView, clColdSpot, clHotSpot, llBoxMeasurements, llBoxMeasurementsSection, llCircleMeasurements, llCircleMeasurementsSection, llSpotMeasurements, switchColdSpot, switchHotSpot, tvAddBoxMeasurement, tvAddCircleMeasurement, tvAddSpotMeasurement, tvTapToAddSpots);
    }
    // getResourceName gives the full package:type/entry name of the missing id, ending in
    // id/tvTapToAddSpots when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
