/*
 * Gives code that shows fragment_guide_result_details typed access to its text views and its two
 * buttons through final fields. Both inflate overloads end in bind, which callers can also use on
 * a tree inflated elsewhere. bind looks up every child id before it calls the constructor, so an
 * instance it returns never holds a field left null by a failed lookup. getRoot returns the same
 * ConstraintLayout object that bind was given.
 */
package com.brarobex.flirguidancekmmprestudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brarobex.flirguidancekmmprestudy.R;

/**
 * View binding for fragment_guide_result_details. bind throws if the layout lacks one of the views.
 */
public final class FragmentGuideResultDetailsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView summary;
    @NonNull
    public final TextView description;
    @NonNull
    public final Button nextButton;
    @NonNull
    public final Button exitGuide;

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * container.
     */
    @NonNull
    public static FragmentGuideResultDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGuideResultDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout root itself, while a non-null
        // parent still supplies its layout params; addView below then attaches that same root. If
        // attachToParent is true and parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_guide_result_details, parent, false);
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

    public FragmentGuideResultDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title, @NonNull TextView summary, @NonNull TextView description, @NonNull Button nextButton, @NonNull Button exitGuide) {
        this.rootView = rootView;
        this.title = title;
        this.summary = summary;
        this.description = description;
        this.nextButton = nextButton;
        this.exitGuide = exitGuide;
    }

    /**
     * Each failed lookup breaks out of the labelled block with id still set, so only the first
     * missing id in lookup order is reported. For example, with summary and exitGuide both absent,
     * the message names summary.
     */
    @NonNull
    public static FragmentGuideResultDetailsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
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
            id = R.id.nextButton;
            Button nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }
            id = R.id.exitGuide;
            Button exitGuide = ViewBindings.findChildViewById(rootView, id);
            if (exitGuide == null) {
                break missingId;
            }
            // Throws ClassCastException if the root handed in is not a ConstraintLayout; this cast
            // runs only after all five lookups succeed.
            return new FragmentGuideResultDetailsBinding((ConstraintLayout) rootView, title, summary, description, nextButton, exitGuide);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
