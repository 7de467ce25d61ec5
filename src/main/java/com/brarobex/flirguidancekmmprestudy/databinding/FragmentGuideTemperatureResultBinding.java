/*
 * Binds a fragment_guide_temperature_result tree to final fields covering a toolbar, eight text
 * views and two buttons, among them the inside and outside labels and their temperature values.
 * inflate builds the tree and hands its root to bind. bind searches for ten ids in a fixed order,
 * builds the binding only after all ten are found, and otherwise throws naming the first one
 * absent. getRoot returns the root that bind received, typed as ConstraintLayout.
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

/**
 * View binding for fragment_guide_temperature_result. bind throws if the layout lacks one of the views.
 */
public final class FragmentGuideTemperatureResultBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView summary;
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView inside;
    @NonNull
    public final TextView insideTemperature;
    @NonNull
    public final TextView outside;
    @NonNull
    public final TextView outsideTemperature;
    @NonNull
    public final Button back;
    @NonNull
    public final Button next;

    /**
     * Same as calling the three-argument overload with a null parent and attachToParent false; the
     * root is left unattached.
     */
    @NonNull
    public static FragmentGuideTemperatureResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGuideTemperatureResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself, so bind always
        // receives the layout's own root. Attaching is done separately by addView, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_guide_temperature_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the stored root field, which is the same object bind was given.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Eleven arguments are assigned as passed. Only bind checks presence, so direct callers are
     * responsible for passing real views.
     */
    public FragmentGuideTemperatureResultBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView title, @NonNull TextView summary, @NonNull TextView description, @NonNull TextView inside, @NonNull TextView insideTemperature, @NonNull TextView outside, @NonNull TextView outsideTemperature, @NonNull Button back, @NonNull Button next) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.title = title;
        this.summary = summary;
        this.description = description;
        this.inside = inside;
        this.insideTemperature = insideTemperature;
        this.outside = outside;
        this.outsideTemperature = outsideTemperature;
        this.back = back;
        this.next = next;
    }

    /**
     * Ten lookups run in field order, from toolbar through next. If insideTemperature and
     * outsideTemperature are both missing, the search stops at insideTemperature, which alone is
     * named; the outside lookups never run.
     */
    @NonNull
    public static FragmentGuideTemperatureResultBinding bind(@NonNull View rootView) {
        int id;
        // Every null check breaks out of this block, leaving id set to the lookup that failed.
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
            id = R.id.summary;
            TextView summary = ViewBindings.findChildViewById(rootView, id);
            if (summary == null) {
                break missingId;
            }
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            id = R.id.inside;
            TextView inside = ViewBindings.findChildViewById(rootView, id);
            if (inside == null) {
                break missingId;
            }
            id = R.id.insideTemperature;
            // Each result is cast to TextView on assignment, so a view of another class under this
            // id throws ClassCastException rather than being reported as missing.
            TextView insideTemperature = ViewBindings.findChildViewById(rootView, id);
            if (insideTemperature == null) {
                break missingId;
            }
            id = R.id.outside;
            TextView outside = ViewBindings.findChildViewById(rootView, id);
            if (outside == null) {
                break missingId;
            }
            id = R.id.outsideTemperature;
            TextView outsideTemperature = ViewBindings.findChildViewById(rootView, id);
            if (outsideTemperature == null) {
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
            // The root cast runs only when all ten lookups have succeeded; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new FragmentGuideTemperatureResultBinding((ConstraintLayout) rootView, toolbar, title, summary, description, inside, insideTemperature, outside, outsideTemperature, back, next);
        }
        // Reached only by a break. getResourceName turns the failed id into its package:type/entry
        // name, which is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
