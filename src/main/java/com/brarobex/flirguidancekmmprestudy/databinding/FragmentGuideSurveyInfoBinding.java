/*
 * Wraps a fragment_guide_survey_info tree and exposes its image, text, button and progress views
 * as final fields. inflate builds the tree and passes its root to bind. bind searches below that
 * root for six ids in a fixed order; it builds the binding once all six are present and throws
 * NullPointerException otherwise. getRoot returns the bound root typed as ConstraintLayout.
 */
package com.brarobex.flirguidancekmmprestudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brarobex.flirguidancekmmprestudy.R;

/**
 * View binding for fragment_guide_survey_info. bind throws if the layout lacks one of the views.
 */
public final class FragmentGuideSurveyInfoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView description;
    @NonNull
    public final Button startSurvey;
    @NonNull
    public final Button skip;
    @NonNull
    public final ProgressBar loadingProgress;

    @NonNull
    public static FragmentGuideSurveyInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and attachToParent false, so the root is
        // neither attached nor given a container's layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGuideSurveyInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching makes the inflater return the layout root, which is what
        // bind needs. When attaching is requested, the same root is added afterwards, and the
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_guide_survey_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Satisfies ViewBinding by returning the stored root field, which is the object that was
     * passed to bind.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Plain assignment with no checks; bind is the only place here that makes sure none of these
     * views is missing.
     */
    public FragmentGuideSurveyInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backgroundImage, @NonNull TextView title, @NonNull TextView description, @NonNull Button startSurvey, @NonNull Button skip, @NonNull ProgressBar loadingProgress) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.title = title;
        this.description = description;
        this.startSurvey = startSurvey;
        this.skip = skip;
        this.loadingProgress = loadingProgress;
    }

    /**
     * The lookup order runs from backgroundImage first to loadingProgress last. When several views
     * are missing, the earliest in this order is the one named; for example, with title and skip
     * absent, the message names title.
     */
    @NonNull
    public static FragmentGuideSurveyInfoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.backgroundImage;
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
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
            id = R.id.startSurvey;
            Button startSurvey = ViewBindings.findChildViewById(rootView, id);
            if (startSurvey == null) {
                break missingId;
            }
            id = R.id.skip;
            Button skip = ViewBindings.findChildViewById(rootView, id);
            if (skip == null) {
                break missingId;
            }
            id = R.id.loadingProgress;
            // The result is cast to ProgressBar on assignment, so a view of another class under
            // this id throws ClassCastException rather than reaching the missing-id path.
            ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }
            return new FragmentGuideSurveyInfoBinding((ConstraintLayout) rootView, backgroundImage, title, description, startSurvey, skip, loadingProgress);
        }
        // Only a break lands here. The id variable still holds the last id tried, which is the one
        // whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
