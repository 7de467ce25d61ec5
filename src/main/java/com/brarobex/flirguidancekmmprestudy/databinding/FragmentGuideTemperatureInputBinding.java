/*
 * Maps a fragment_guide_temperature_input tree onto final fields for its toolbar, text, unit
 * buttons, number picker and back and next buttons. inflate creates the tree and passes its root
 * to bind; bind also serves trees inflated elsewhere. bind checks eight ids in a fixed order and
 * builds the binding only when all are found, throwing with the first missing id's name otherwise.
 * The instance holds only these view references.
 */
package com.brarobex.flirguidancekmmprestudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brarobex.flirguidancekmmprestudy.R;
import com.shawnlin.numberpicker.NumberPicker;

/**
 * View binding for fragment_guide_temperature_input. bind throws if the layout lacks one of the views.
 */
public final class FragmentGuideTemperatureInputBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView description;
    @NonNull
    public final Button temperatureCelsius;
    @NonNull
    public final Button temperatureFahrenheit;
    /**
     * The picker type comes from the com.shawnlin.numberpicker library, not
     * android.widget.NumberPicker, so the layout must use that class under this id.
     */
    @NonNull
    public final NumberPicker temperaturePicker;
    @NonNull
    public final Button back;
    @NonNull
    public final Button next;

    @NonNull
    public static FragmentGuideTemperatureInputBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so nothing is attached and no
        // container layout params apply.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGuideTemperatureInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only so it can produce layout params. Since
        // attachToRoot is false, the inflater returns the root, which addView then attaches if
        // asked. A null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.fragment_guide_temperature_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Nine views are stored without checks; only bind guarantees that each is present.
     */
    public FragmentGuideTemperatureInputBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView title, @NonNull TextView description, @NonNull Button temperatureCelsius, @NonNull Button temperatureFahrenheit, @NonNull NumberPicker temperaturePicker, @NonNull Button back, @NonNull Button next) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.title = title;
        this.description = description;
        this.temperatureCelsius = temperatureCelsius;
        this.temperatureFahrenheit = temperatureFahrenheit;
        this.temperaturePicker = temperaturePicker;
        this.back = back;
        this.next = next;
    }

    @NonNull
    public static FragmentGuideTemperatureInputBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so that after a break it names the view that was not
        // found.
        int id;
        // The labelled block is exited by any of the eight null checks. With temperaturePicker and
        // back both missing, the break happens at temperaturePicker and only that id is reported.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            id = R.id.temperatureCelsius;
            Button temperatureCelsius = ViewBindings.findChildViewById(rootView, id);
            if (temperatureCelsius == null) {
                break missingId;
            }
            id = R.id.temperatureFahrenheit;
            Button temperatureFahrenheit = ViewBindings.findChildViewById(rootView, id);
            if (temperatureFahrenheit == null) {
                break missingId;
            }
            id = R.id.temperaturePicker;
            // findChildViewById is generic, so the found view is cast to the library NumberPicker
            // on assignment. A view of another class with this id throws ClassCastException here.
            NumberPicker temperaturePicker = ViewBindings.findChildViewById(rootView, id);
            if (temperaturePicker == null) {
                break missingId;
            }
            id = R.id.back;
            Button back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }
            id = R.id.next;
            Button next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }
            // The root is the ninth constructor argument, but it is not looked up; it is cast to
            // ConstraintLayout, which throws ClassCastException if the root is of another type.
            return new FragmentGuideTemperatureInputBinding((ConstraintLayout) rootView, toolbar, title, description, temperatureCelsius, temperatureFahrenheit, temperaturePicker, back, next);
        }
        // Runs only after a break, because success returns inside the block. The id's full
        // resource name is added to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
