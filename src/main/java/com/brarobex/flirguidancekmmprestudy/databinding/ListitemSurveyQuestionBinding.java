/*
 * Gives typed access to the answerViewHolder container and answer text of a
 * listitem_survey_question row, whose root is a LinearLayout. The inflate overloads delegate to
 * bind. bind requires both children in order and throws, naming the first missing id, before any
 * binding is built.
 */
package com.brarobex.flirguidancekmmprestudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brarobex.flirguidancekmmprestudy.R;

/**
 * View binding for listitem_survey_question. bind throws if the layout lacks one of the views.
 */
public final class ListitemSurveyQuestionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    /**
     * A LinearLayout child separate from rootView, held so callers can reach it without a lookup.
     */
    @NonNull
    public final LinearLayout answerViewHolder;
    @NonNull
    public final TextView answer;

    @NonNull
    public static ListitemSurveyQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemSurveyQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach stays false in this call so that root is the inflated row and not parent; parent
        // is only touched below when attachToParent is true.
        View root = inflater.inflate(R.layout.listitem_survey_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public ListitemSurveyQuestionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout answerViewHolder, @NonNull TextView answer) {
        this.rootView = rootView;
        this.answerViewHolder = answerViewHolder;
        this.answer = answer;
    }

    @NonNull
    public static ListitemSurveyQuestionBinding bind(@NonNull View rootView) {
        int id;
        // answerViewHolder is tried first, so when both are missing only it is named in the error.
        missingId: {
            id = R.id.answerViewHolder;
            LinearLayout answerViewHolder = ViewBindings.findChildViewById(rootView, id);
            if (answerViewHolder == null) {
                break missingId;
            }
            id = R.id.answer;
            TextView answer = ViewBindings.findChildViewById(rootView, id);
            if (answer == null) {
                break missingId;
            }
            // The root cast to LinearLayout comes last; a root of another type throws
            // ClassCastException.
            return new ListitemSurveyQuestionBinding((LinearLayout) rootView, answerViewHolder, answer);
        }
        // The full resource name of the failing id makes the message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
