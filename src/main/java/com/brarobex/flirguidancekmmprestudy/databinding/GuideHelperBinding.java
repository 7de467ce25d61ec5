/*
 * Holds typed references to the guide_helper layout: an inner container plus an icon, a title and
 * a description. Both inflate overloads inflate the layout and call bind. bind looks up the four
 * children in order and throws on the first one missing. Only when all are found does it cast the
 * root and call the constructor, which just stores the references.
 */
package com.brarobex.flirguidancekmmprestudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brarobex.flirguidancekmmprestudy.R;

/**
 * View binding for guide_helper. bind throws if the layout lacks one of the views.
 */
public final class GuideHelperBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * A separate child found by the id container, distinct from rootView even though both are
     * ConstraintLayouts.
     */
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView sectionTitle;
    @NonNull
    public final TextView sectionDescription;

    @NonNull
    public static GuideHelperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GuideHelperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached so that root is the new view itself; a true attach flag
        // at this point would make the inflater return parent.
        View root = inflater.inflate(R.layout.guide_helper, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which is the one case where parent must be
            // non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public GuideHelperBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container, @NonNull ImageView icon, @NonNull TextView sectionTitle, @NonNull TextView sectionDescription) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.sectionTitle = sectionTitle;
        this.sectionDescription = sectionDescription;
    }

    @NonNull
    public static GuideHelperBinding bind(@NonNull View rootView) {
        int id;
        // The break leaves id set to the last id tried. For example, a missing icon stops the
        // search after container, with id equal to R.id.icon.
        missingId: {
            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.sectionTitle;
            TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (sectionTitle == null) {
                break missingId;
            }
            id = R.id.sectionDescription;
            TextView sectionDescription = ViewBindings.findChildViewById(rootView, id);
            if (sectionDescription == null) {
                break missingId;
            }
            // Casting rootView to ConstraintLayout here means a root of another type fails with
            // ClassCastException, not the missing-view error.
            return new GuideHelperBinding((ConstraintLayout) rootView, container, icon, sectionTitle, sectionDescription);
        }
        // The full resource name of the missing id goes into the message, rather than the raw int.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
