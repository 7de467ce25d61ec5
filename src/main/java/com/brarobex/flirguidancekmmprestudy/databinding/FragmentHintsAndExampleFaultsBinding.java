/*
 * Holds typed references to the views of the fragment_hints_and_example_faults layout, so callers
 * need no lookups of their own. Both inflate overloads inflate the layout and pass its root to
 * bind. bind looks up each of the ten required children by id in a fixed order and builds the
 * binding only when all are found; the constructor just stores them. The tvExit child is wrapped
 * by GuideExitBinding.bind, so it must be a TextView. The fields are final and set once, so a
 * binding keeps pointing at the views it was built from.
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
import androidx.viewpager2.widget.ViewPager2;
import com.brarobex.flirguidancekmmprestudy.R;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding for fragment_hints_and_example_faults. bind throws if the layout lacks one of the views.
 */
public final class FragmentHintsAndExampleFaultsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;
    /**
     * Wraps the included exit view rather than exposing it directly; its TextView is reached
     * through tvExit.getRoot().
     */
    @NonNull
    public final GuideExitBinding tvExit;
    @NonNull
    public final TextView step;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final View tabLine;
    @NonNull
    public final ViewPager2 viewpager;
    @NonNull
    public final TextView summaryTitle;
    @NonNull
    public final TextView summary;
    @NonNull
    public final Button next;

    @NonNull
    public static FragmentHintsAndExampleFaultsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHintsAndExampleFaultsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater, because with true it would return the
        // parent instead of the new root. The root is inflated detached, still taking layout
        // params from parent, and is added by hand below.
        View root = inflater.inflate(R.layout.fragment_hints_and_example_faults, parent, false);
        if (attachToParent) {
            // parent is used only here, so it may be null only when attachToParent is false.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public FragmentHintsAndExampleFaultsBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull GuideExitBinding tvExit, @NonNull TextView step, @NonNull TabLayout tabLayout, @NonNull View tabLine, @NonNull ViewPager2 viewpager, @NonNull TextView summaryTitle, @NonNull TextView summary, @NonNull Button next) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.tvExit = tvExit;
        this.step = step;
        this.tabLayout = tabLayout;
        this.tabLine = tabLine;
        this.viewpager = viewpager;
        this.summaryTitle = summaryTitle;
        this.summary = summary;
        this.next = next;
    }

    @NonNull
    public static FragmentHintsAndExampleFaultsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before trying it, and a failed lookup breaks out of this block with
        // id still naming that view. For example, if step is absent, toolbar, toolbarTitle and
        // tvExit succeed, id is left as R.id.step, and the error names step. Only the first
        // missing view in this order is reported.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.toolbarTitle;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }
            id = R.id.tvExit;
            View tvExitView = ViewBindings.findChildViewById(rootView, id);
            if (tvExitView == null) {
                break missingId;
            }
            // GuideExitBinding.bind casts the found view to TextView, so a tvExit of another view
            // type fails here with ClassCastException instead of the missing-view error.
            GuideExitBinding tvExit = GuideExitBinding.bind(tvExitView);
            id = R.id.step;
            TextView step = ViewBindings.findChildViewById(rootView, id);
            if (step == null) {
                break missingId;
            }
            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.tabLine;
            View tabLine = ViewBindings.findChildViewById(rootView, id);
            if (tabLine == null) {
                break missingId;
            }
            id = R.id.viewpager;
            ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }
            id = R.id.summaryTitle;
            TextView summaryTitle = ViewBindings.findChildViewById(rootView, id);
            if (summaryTitle == null) {
                break missingId;
            }
            id = R.id.summary;
            TextView summary = ViewBindings.findChildViewById(rootView, id);
            if (summary == null) {
                break missingId;
            }
            id = R.id.next;
            Button next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }
            // The root is cast only after every child has been found; a root that is not a
            // ConstraintLayout throws ClassCastException.
            return new FragmentHintsAndExampleFaultsBinding((ConstraintLayout) rootView, toolbar, toolbarTitle, tvExit, step, tabLayout, tabLine, viewpager, summaryTitle, summary, next);
        }
        // getResourceName turns the id into its full name in package:type/entry form, so the
        // message names the missing view instead of giving a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
