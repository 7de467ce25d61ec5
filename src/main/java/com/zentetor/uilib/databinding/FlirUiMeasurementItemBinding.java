/*
 * Binds the measurement item layout, whose ConstraintLayout root holds an editable
 * WelreRaNumericView plus a header TextView and a value TextView, to final fields. Both inflate
 * paths end in bind, which resolves the three children in order and either returns a complete
 * binding or throws with the first absent id.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.WelreRaNumericView;

public final class FlirUiMeasurementItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WelreRaNumericView measurementEditableValue;

  @NonNull
  public final TextView tvItemHeader;

  @NonNull
  public final TextView tvMeasurementValue;

  public FlirUiMeasurementItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull WelreRaNumericView measurementEditableValue, @NonNull TextView tvItemHeader,
      @NonNull TextView tvMeasurementValue) {
    this.rootView = rootView;
    this.measurementEditableValue = measurementEditableValue;
    this.tvItemHeader = tvItemHeader;
    this.tvMeasurementValue = tvMeasurementValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiMeasurementItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiMeasurementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added afterwards, so parent only provides layout params
    // here; attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.flir_ui_measurement_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiMeasurementItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // Lookup order is editable value, header, then value text; e.g. with only tv_measurement_value
    // missing, the first two lookups succeed and the message names tv_measurement_value.
    missingId: {
      id = R.id.measurement_editable_value;
      // findChildViewById is generic, so its result is assigned to WelreRaNumericView without a
      // written cast; a view with this id but of another class fails here with ClassCastException.
      WelreRaNumericView measurementEditableValue = ViewBindings.findChildViewById(rootView, id);
      if (measurementEditableValue == null) {
        break missingId;
      }

      id = R.id.tv_item_header;
      TextView tvItemHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvItemHeader == null) {
        break missingId;
      }

      id = R.id.tv_measurement_value;
      TextView tvMeasurementValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasurementValue == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FlirUiMeasurementItemBinding((ConstraintLayout) rootView,
          measurementEditableValue, tvItemHeader, tvMeasurementValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
