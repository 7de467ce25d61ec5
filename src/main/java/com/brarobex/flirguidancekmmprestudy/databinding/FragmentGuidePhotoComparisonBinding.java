/*
 * Binds the photo-comparison step screen. inflate creates the layout and bind walks its required
 * ids in a fixed order: toolbar, title texts, a pager with its tab indicator, a photo list, and a
 * next button. The exit control is an included layout, wrapped in a nested GuideExitBinding. The
 * first id that is not found ends the walk and is reported by name. Otherwise the constructor
 * receives every view, and the fields stay fixed for the binding's life.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.brarobex.flirguidancekmmprestudy.R;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding for fragment_guide_photo_comparison. bind throws if the layout lacks one of the views.
 */
public final class FragmentGuidePhotoComparisonBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;
    /**
     * tvExit is a nested binding for an included layout, not a TextView. Its inner views are
     * reached through it.
     */
    @NonNull
    public final GuideExitBinding tvExit;
    @NonNull
    public final TextView step;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView description;
    @NonNull
    public final ViewPager2 viewpager;
    @NonNull
    public final TabLayout pageIndicator;
    @NonNull
    public final RecyclerView bottomPhotosRecyclerView;
    @NonNull
    public final Button next;

    @NonNull
    public static FragmentGuidePhotoComparisonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGuidePhotoComparisonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout params and the layout's own
        // root is returned. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_guide_photo_comparison, parent, false);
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
     * The constructor does no checks. Build instances through bind or inflate so that the fields
     * are guaranteed to come from the layout.
     */
    public FragmentGuidePhotoComparisonBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull GuideExitBinding tvExit, @NonNull TextView step, @NonNull TextView title, @NonNull TextView description, @NonNull ViewPager2 viewpager, @NonNull TabLayout pageIndicator, @NonNull RecyclerView bottomPhotosRecyclerView, @NonNull Button next) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.tvExit = tvExit;
        this.step = step;
        this.title = title;
        this.description = description;
        this.viewpager = viewpager;
        this.pageIndicator = pageIndicator;
        this.bottomPhotosRecyclerView = bottomPhotosRecyclerView;
        this.next = next;
    }

    @NonNull
    public static FragmentGuidePhotoComparisonBinding bind(@NonNull View rootView) {
        // id is updated before every lookup. After a break it therefore holds the failing id. For
        // example, if toolbar, toolbarTitle and tvExit are found but step is not, id stays
        // R.id.step, and that id's name goes into the message.
        int id;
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
            // findChildViewById searches each child's subtree, so views nested inside inner
            // layouts are found as well. The include is fetched as a plain View so that a missing
            // include breaks out like any other view.
            View tvExitView = ViewBindings.findChildViewById(rootView, id);
            if (tvExitView == null) {
                break missingId;
            }
            // Any exception thrown by GuideExitBinding.bind propagates from here, before step and
            // the later ids are looked up.
            GuideExitBinding tvExit = GuideExitBinding.bind(tvExitView);
            id = R.id.step;
            TextView step = ViewBindings.findChildViewById(rootView, id);
            if (step == null) {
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
            id = R.id.viewpager;
            ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }
            id = R.id.pageIndicator;
            TabLayout pageIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pageIndicator == null) {
                break missingId;
            }
            id = R.id.bottomPhotosRecyclerView;
            RecyclerView bottomPhotosRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (bottomPhotosRecyclerView == null) {
                break missingId;
            }
            id = R.id.next;
            Button next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout. Otherwise a ClassCastException is thrown here,
            // after all lookups have passed.
            return new FragmentGuidePhotoComparisonBinding((ConstraintLayout) rootView, toolbar, toolbarTitle, tvExit, step, title, description, viewpager, pageIndicator, bottomPhotosRecyclerView, next);
        }
        // This line is reached only by a break. The int id becomes a package:type/entry name, so
        // the NullPointerException names the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
