/*
 * Binds the shape-measurement layout: a ConstraintLayout root with a nested ConstraintLayout and
 * two TextViews, one for an index and one for an average temperature. Both inflate overloads end
 * in bind, which finds each child by id and either builds the binding or throws an exception
 * naming the first id it could not find.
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

public final class WelreRaShapeMeasurementViewBinding implements ViewBinding {

  @NonNull public final ConstraintLayout clShape;

  @NonNull public final TextView tvAvgTemperature;

  @NonNull public final TextView tvIndex;

  public final ConstraintLayout rootView;

  public WelreRaShapeMeasurementViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clShape, @NonNull TextView tvAvgTemperature,
      @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.clShape = clShape;
    this.tvAvgTemperature = tvAvgTemperature;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreRaShapeMeasurementViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelreRaShapeMeasurementViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout parameters;
    // attaching, if requested, happens separately below.
    View root = inflater.inflate(R.layout.flir_one_shape_measurement_view, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreRaShapeMeasurementViewBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // Any break leaves this block and falls through to the throw below; only a complete set of
    // children reaches the constructor.
    missingId: {
      id = R.id.clShape;
      ConstraintLayout clShape = ViewBindings.findChildViewById(rootView, id);
      if (clShape == null) {
        break missingId;
      }

      id = R.id.tvAvgTemperature;
      TextView tvAvgTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgTemperature == null) {
        break missingId;
      }

      id = R.id.tvIndex;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new WelreRaShapeMeasurementViewBinding((ConstraintLayout) rootView, clShape,
          tvAvgTemperature, tvIndex);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
