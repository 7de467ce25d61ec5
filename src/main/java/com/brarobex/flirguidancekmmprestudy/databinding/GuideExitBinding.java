/*
 * Wraps the guide_exit layout, whose root is a single TextView, so that view is both the root and
 * the only member. bind does no child lookups, only a null check and a cast, and both inflate
 * overloads end in it.
 */
package com.brarobex.flirguidancekmmprestudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.brarobex.flirguidancekmmprestudy.R;

/**
 * View binding for guide_exit.
 */
public final class GuideExitBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    @NonNull
    public static GuideExitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GuideExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.guide_exit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    public GuideExitBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static GuideExitBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not checked at run time, so a null root is rejected here with
        // an exception naming the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root of any other view type throws ClassCastException;
        // FragmentHintsAndExampleFaultsBinding relies on this cast when it binds its tvExit
        // include.
        return new GuideExitBinding((TextView) rootView);
    }
}
