/*
 * Binds a fragment_guide_survey_question tree to final fields for its toolbar, text views, list,
 * answer field and two buttons. Both inflate overloads funnel into bind. bind tries seven ids
 * under the root in a fixed order and calls the constructor only if every one is found. The first
 * absent id stops the search and is named in a NullPointerException, so callers either get a
 * complete binding or an exception.
 */
package com.brarobex.flirguidancekmmprestudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brarobex.flirguidancekmmprestudy.R;

/**
 * View binding for fragment_guide_survey_question. bind throws if the layout lacks one of the views.
 */
public final class FragmentGuideSurveyQuestionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView description;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final EditText questionAnswer;
    @NonNull
    public final Button next;
    @NonNull
    public final Button skip;

    /**
     * Uses the three-argument overload with no parent and no attaching, so the returned root has
     * no layout params from a container.
     */
    @NonNull
    public static FragmentGuideSurveyQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGuideSurveyQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater hands back the layout root instead of
        // the parent. Attaching, when requested, is done with addView on a parent that must not be
        // null.
        View root = inflater.inflate(R.layout.fragment_guide_survey_question, parent, false);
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
     * Assigns each view as passed; nothing here rejects a null, so the non-null guarantee holds
     * only for instances made by bind.
     */
    public FragmentGuideSurveyQuestionBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView title, @NonNull TextView description, @NonNull RecyclerView recyclerView, @NonNull EditText questionAnswer, @NonNull Button next, @NonNull Button skip) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.title = title;
        this.description = description;
        this.recyclerView = recyclerView;
        this.questionAnswer = questionAnswer;
        this.next = next;
        this.skip = skip;
    }

    /**
     * Seven lookups precede construction. If, say, recyclerView and next are both missing, the
     * block is left at recyclerView, so the later lookups never run and only recyclerView is
     * named.
     */
    @NonNull
    public static FragmentGuideSurveyQuestionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            // Toolbar here is the androidx.appcompat class, so a platform android.widget.Toolbar
            // under this id fails the cast with ClassCastException.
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
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.questionAnswer;
            // The lookup result is cast to EditText on assignment; a view of another type with
            // this id throws ClassCastException instead of breaking out.
            EditText questionAnswer = ViewBindings.findChildViewById(rootView, id);
            if (questionAnswer == null) {
                break missingId;
            }
            id = R.id.next;
            Button next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }
            id = R.id.skip;
            Button skip = ViewBindings.findChildViewById(rootView, id);
            if (skip == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout only after all children are found, so a root of
            // another type throws ClassCastException at this point.
            return new FragmentGuideSurveyQuestionBinding((ConstraintLayout) rootView, toolbar, title, description, recyclerView, questionAnswer, next, skip);
        }
        // getResourceName builds a readable package:type/entry name from the id that stopped the
        // lookup, and that name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
