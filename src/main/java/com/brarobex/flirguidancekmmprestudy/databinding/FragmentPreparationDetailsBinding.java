/*
 * Holds typed references to the toolbar, tab strip, pager and back button of the
 * fragment_preparation_details layout. Both inflate overloads end in bind. bind checks the four
 * children one by one and hands them to the constructor only when none is missing; otherwise it
 * throws, naming the first absent id.
 */
package com.brarobex.flirguidancekmmprestudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * View binding for fragment_preparation_details. bind throws if the layout lacks one of the views.
 */
public final class FragmentPreparationDetailsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewpager;
    /**
     * Required like the other children: a layout without a backToTemperature button cannot be
     * bound at all.
     */
    @NonNull
    public final Button backToTemperature;

    @NonNull
    public static FragmentPreparationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPreparationDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater's return value as the new root rather than the parent.
        // parent still supplies layout params, and the attach happens on the next lines.
        View root = inflater.inflate(R.layout.fragment_preparation_details, parent, false);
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

    public FragmentPreparationDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewpager, @NonNull Button backToTemperature) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tabLayout = tabLayout;
        this.viewpager = viewpager;
        this.backToTemperature = backToTemperature;
    }

    @NonNull
    public static FragmentPreparationDetailsBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id being tried, so after a break it names the missing view. If only
        // viewpager is absent, toolbar and tabLayout pass, id ends as R.id.viewpager, and the
        // exception names viewpager.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.viewpager;
            ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }
            id = R.id.backToTemperature;
            Button backToTemperature = ViewBindings.findChildViewById(rootView, id);
            if (backToTemperature == null) {
                break missingId;
            }
            // The ConstraintLayout cast runs last, so a wrong root type shows up only when every
            // child is present.
            return new FragmentPreparationDetailsBinding((ConstraintLayout) rootView, toolbar, tabLayout, viewpager, backToTemperature);
        }
        // The resource name gives a readable id in package:type/entry form for the message below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
