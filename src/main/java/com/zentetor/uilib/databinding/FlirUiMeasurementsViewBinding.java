/*
 * Binds the measurements screen layout: a ConstraintLayout root holding a FlirUiAppBar, a
 * FlirUiMeasurementsDetailsComponent and a TextView for the no-temperature message. Both inflate
 * overloads lead into bind, which finds the three children in order. It either builds the binding
 * or throws a NullPointerException naming the first absent id.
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
import com.zentetor.uilib.component.fui.FlirUiAppBar;
import com.zentetor.uilib.component.fui.FlirUiMeasurementsDetailsComponent;

public final class FlirUiMeasurementsViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FlirUiAppBar fabToolbar;

  @NonNull
  public final FlirUiMeasurementsDetailsComponent mdcMeasurementsComponent;

  @NonNull
  public final TextView tvNoTemperatureInfo;

  public FlirUiMeasurementsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlirUiAppBar fabToolbar,
      @NonNull FlirUiMeasurementsDetailsComponent mdcMeasurementsComponent,
      @NonNull TextView tvNoTemperatureInfo) {
    this.rootView = rootView;
    this.fabToolbar = fabToolbar;
    this.mdcMeasurementsComponent = mdcMeasurementsComponent;
    this.tvNoTemperatureInfo = tvNoTemperatureInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlirUiMeasurementsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means root layout params from XML are dropped and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlirUiMeasurementsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added only on request; a true attachToParent with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.flir_ui_measurements_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlirUiMeasurementsViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // Order is toolbar, details component, then text view; e.g. if the app bar is missing, the
    // message names fab_toolbar even when the other two are also absent, because the block exits
    // at the first null.
    missingId: {
      id = R.id.fab_toolbar;
      FlirUiAppBar fabToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fabToolbar == null) {
        break missingId;
      }

      id = R.id.mdc_measurements_component;
      // The generic lookup is assigned to the custom component type without a written cast; a view
      // with this id but of another class fails here with ClassCastException.
      FlirUiMeasurementsDetailsComponent mdcMeasurementsComponent = ViewBindings.findChildViewById(rootView, id);
      if (mdcMeasurementsComponent == null) {
        break missingId;
      }

      id = R.id.tv_no_temperature_info;
      TextView tvNoTemperatureInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTemperatureInfo == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a ConstraintLayout for the
      // cast.
      return new FlirUiMeasurementsViewBinding((ConstraintLayout) rootView, fabToolbar,
          mdcMeasurementsComponent, tvNoTemperatureInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
