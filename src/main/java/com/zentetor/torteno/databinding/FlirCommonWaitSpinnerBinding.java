/*
 * View binding for the wait-spinner layout, whose root view is a ConstraintLayout. inflate builds
 * the view from the layout resource, adds it to the parent when asked, and passes it to bind,
 * which wraps it; getRoot then returns that same view.
 */
package com.zentetor.torteno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zentetor.torteno.R;

public final class FlirCommonWaitSpinnerBinding implements ViewBinding {
    public final ConstraintLayout root;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    public FlirCommonWaitSpinnerBinding(@NonNull ConstraintLayout constraintLayout) {
        this.root = constraintLayout;
    }

    @NonNull
    public static FlirCommonWaitSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view receives no parent layout parameters and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FlirCommonWaitSpinnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so parent only supplies layout parameters. Attaching is
        // done by hand below.
        View view = inflater.inflate(R.layout.flir_common_wait_spinner, parent, false);
        // When attachToParent is true, parent must not be null or addView throws.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FlirCommonWaitSpinnerBinding bind(@NonNull View view) {
        if (view != null) {
            // A root view that is not a ConstraintLayout fails this cast with ClassCastException.
            return new FlirCommonWaitSpinnerBinding((ConstraintLayout) view);
        }
        throw new NullPointerException("rootView");
    }
}
