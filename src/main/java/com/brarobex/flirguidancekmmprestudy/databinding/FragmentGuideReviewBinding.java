/*
 * Holds typed references to the text, rating, text-entry and button views of a
 * fragment_guide_review tree. inflate creates the tree and hands its root to bind. bind resolves
 * the six children one by one and reaches the constructor only when all six are found; otherwise
 * it throws, naming the id it could not find. The binding keeps no state beyond these references.
 */
package com.brarobex.flirguidancekmmprestudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brarobex.flirguidancekmmprestudy.R;

/**
 * View binding for fragment_guide_review. bind throws if the layout lacks one of the views.
 */
public final class FragmentGuideReviewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView description;
    @NonNull
    public final RatingBar rating;
    @NonNull
    public final EditText review;
    @NonNull
    public final Button send;
    @NonNull
    public final Button skip;

    @NonNull
    public static FragmentGuideReviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater only for layout params. attachToRoot stays false so the
     * inflater returns the root rather than the parent, and addView attaches it only when asked. A
     * null parent with attachToParent true fails at addView.
     */
    @NonNull
    public static FragmentGuideReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_guide_review, parent, false);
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
     * Stores the views exactly as given. The presence checks live in bind, so code that calls this
     * constructor directly must supply real views itself.
     */
    public FragmentGuideReviewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title, @NonNull TextView description, @NonNull RatingBar rating, @NonNull EditText review, @NonNull Button send, @NonNull Button skip) {
        this.rootView = rootView;
        this.title = title;
        this.description = description;
        this.rating = rating;
        this.review = review;
        this.send = send;
        this.skip = skip;
    }

    @NonNull
    public static FragmentGuideReviewBinding bind(@NonNull View rootView) {
        int id;
        // The label marks the block that every failed lookup leaves through a break, carrying the
        // offending id out in the variable declared above.
        missingId: {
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
            id = R.id.rating;
            RatingBar rating = ViewBindings.findChildViewById(rootView, id);
            if (rating == null) {
                break missingId;
            }
            id = R.id.review;
            // findChildViewById is generic, so the found view is cast to EditText on assignment. A
            // view of another class under this id throws ClassCastException here instead of
            // breaking out.
            EditText review = ViewBindings.findChildViewById(rootView, id);
            if (review == null) {
                break missingId;
            }
            id = R.id.send;
            Button send = ViewBindings.findChildViewById(rootView, id);
            if (send == null) {
                break missingId;
            }
            id = R.id.skip;
            Button skip = ViewBindings.findChildViewById(rootView, id);
            if (skip == null) {
                break missingId;
            }
            return new FragmentGuideReviewBinding((ConstraintLayout) rootView, title, description, rating, review, send, skip);
        }
        // This is reached only through a break, because the success path returns inside the block.
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
