/*
 * Holds typed references to a ConstraintLayout root and the six TextViews inside it, built either
 * from a freshly inflated layout or from an existing view tree. Both inflate overloads end in
 * bind, which looks up each child by id in a fixed order and constructs the binding only when all
 * six are found; otherwise it throws, naming the first missing id. The fields are final and set
 * once in the constructor.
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

public final class FuiMeasurementParamsViewBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    
    @NonNull
    public final TextView tvArea;

    @NonNull
    public final TextView tvAverage;

    @NonNull
    public final TextView tvMax;

    @NonNull
    public final TextView tvMin;

    @NonNull
    public final TextView tvTemp;

    @NonNull
    public final TextView tvTitle;

    public FuiMeasurementParamsViewBinding(@NonNull ConstraintLayout rootLayout,
                                  @NonNull TextView tvArea, @NonNull TextView tvAverage,
                                  @NonNull TextView tvMax, @NonNull TextView tvMin,
                                  @NonNull TextView tvTemp, @NonNull TextView tvTitle) {
        this.rootLayout = rootLayout;
        
        this.tvArea = tvArea;
        this.tvAverage = tvAverage;
        this.tvMax = tvMax;
        this.tvMin = tvMin;
        this.tvTemp = tvTemp;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FuiMeasurementParamsViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to generate layout params for the root.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static FuiMeasurementParamsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach false so it can supply layout params while the view is
        // added below; attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.fui_measurement_params_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FuiMeasurementParamsViewBinding bind(@NonNull View rootView) {
        int id;
// The labeled block lets each failed lookup jump past the constructor call with id still holding
// the id that was not found.
missingId: {
            id = R.id.tvArea;
            TextView tvArea = ViewBindings.findChildViewById(rootView, id);
            if (tvArea == null) {
                break missingId;
            }

            id = R.id.tvAverage;
            TextView tvAverage = ViewBindings.findChildViewById(rootView, id);
            if (tvAverage == null) {
                break missingId;
            }

            id = R.id.tvMax;
            TextView tvMax = ViewBindings.findChildViewById(rootView, id);
            if (tvMax == null) {
                break missingId;
            }

            id = R.id.tvMin;
            TextView tvMin = ViewBindings.findChildViewById(rootView, id);
            if (tvMin == null) {
                break missingId;
            }

            id = R.id.tvTemp;
            TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
            if (tvTemp == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast assumes the root view is a ConstraintLayout; any other type throws
            // ClassCastException here.
            return new FuiMeasurementParamsViewBinding((ConstraintLayout) rootView, tvArea,
                    tvAverage, tvMax, tvMin, tvTemp, tvTitle);
        }
        // For example, if tvMax is absent, the lookups for tvArea and tvAverage succeed, id is
        // left at R.id.tvMax, and the message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
