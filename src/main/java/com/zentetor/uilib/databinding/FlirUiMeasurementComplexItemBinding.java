/*
 * Binds the measurement complex item layout to final typed fields: a ConstraintLayout root, three
 * LinearLayout containers for the average, max and min readings, and four TextViews for a header
 * and the three values. Both inflate overloads end in bind, and callers with an already inflated
 * view can call bind directly. bind looks up the seven children in a fixed order and builds the
 * binding only when every one is found. The first missing child ends the lookups with a
 * NullPointerException that names its resource.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class FlirUiMeasurementComplexItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llAverageMeasurementContainer;

  @NonNull
  public final LinearLayout llMaxMeasurementContainer;

  @NonNull
  public final LinearLayout llMinMeasurementContainer;

  @NonNull
  public final TextView tvAverageValue;

  @NonNull
  public final TextView tvItemHeader;

  @NonNull
  public final TextView tvMaxValue;

  @NonNull
  public final TextView tvMinValue;

  public FlirUiMeasurementComplexItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llAverageMeasurementContainer,
      @NonNull LinearLayout llMaxMeasurementContainer,
      @NonNull LinearLayout llMinMeasurementContainer, @NonNull TextView tvAverageValue,
      @NonNull TextView tvItemHeader, @NonNull TextView tvMaxValue, @NonNull TextView tvMinValue) {
    this.rootView = rootView;
    this.llAverageMeasurementContainer = llAverageMeasurementContainer;
    this.llMaxMeasurementContainer = llMaxMeasurementContainer;
    this.llMinMeasurementContainer = llMinMeasurementContainer;
    this.tvAverageValue = tvAverageValue;
    this.tvItemHeader = tvItemHeader;
    this.tvMaxValue = tvMaxValue;
    this.tvMinValue = tvMinValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiMeasurementComplexItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so layout params declared on the root in XML are not applied and the
    // new view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiMeasurementComplexItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view afterwards, so parent only
    // supplies layout params during inflation; when attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.flir_ui_measurement_complex_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiMeasurementComplexItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // The labelled block runs the lookups in order, and any null breaks out at once, so only the
    // first missing child is reported; e.g. if both the max and min containers are absent, the
    // average container is found and the message names ll_max_measurement_container.
    missingId: {
      id = R.id.ll_average_measurement_container;
      LinearLayout llAverageMeasurementContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAverageMeasurementContainer == null) {
        break missingId;
      }

      id = R.id.ll_max_measurement_container;
      LinearLayout llMaxMeasurementContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMaxMeasurementContainer == null) {
        break missingId;
      }

      id = R.id.ll_min_measurement_container;
      LinearLayout llMinMeasurementContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMinMeasurementContainer == null) {
        break missingId;
      }

      id = R.id.tv_average_value;
      TextView tvAverageValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageValue == null) {
        break missingId;
      }

      id = R.id.tv_item_header;
      TextView tvItemHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvItemHeader == null) {
        break missingId;
      }

      id = R.id.tv_max_value;
      TextView tvMaxValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxValue == null) {
        break missingId;
      }

      id = R.id.tv_min_value;
      TextView tvMinValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMinValue == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast requires the bound root to be a
      // ConstraintLayout, and any other root type throws ClassCastException instead of the
      // missing-view error.
      return new FlirUiMeasurementComplexItemBinding((ConstraintLayout) rootView,
          llAverageMeasurementContainer, llMaxMeasurementContainer, llMinMeasurementContainer,
          tvAverageValue, tvItemHeader, tvMaxValue, tvMinValue);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
