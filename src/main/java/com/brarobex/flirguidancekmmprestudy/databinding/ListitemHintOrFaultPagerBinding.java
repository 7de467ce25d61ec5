/*
 * Gives typed access to an image pager and its page indicator in the listitem_hint_or_fault_pager
 * layout, whose root is a LinearLayout. The inflate overloads delegate to bind, which finds both
 * children and throws on the first one missing. ListitemResultOneFaultBinding also calls bind on
 * its included pager view, so any failure here comes out of that binding's bind too.
 */
package com.brarobex.flirguidancekmmprestudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.brarobex.flirguidancekmmprestudy.R;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding for listitem_hint_or_fault_pager. bind throws if the layout lacks one of the views.
 */
public final class ListitemHintOrFaultPagerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ViewPager2 viewpagerImages;
    /**
     * Held as a TabLayout, the view type the lookup below expects for pageIndicator.
     */
    @NonNull
    public final TabLayout pageIndicator;

    @NonNull
    public static ListitemHintOrFaultPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemHintOrFaultPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached, so that bind receives the new row rather than parent; the
        // attach is done by hand when asked for.
        View root = inflater.inflate(R.layout.listitem_hint_or_fault_pager, parent, false);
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

    public ListitemHintOrFaultPagerBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 viewpagerImages, @NonNull TabLayout pageIndicator) {
        this.rootView = rootView;
        this.viewpagerImages = viewpagerImages;
        this.pageIndicator = pageIndicator;
    }

    @NonNull
    public static ListitemHintOrFaultPagerBinding bind(@NonNull View rootView) {
        int id;
        // viewpagerImages is checked first, so if both children are missing only viewpagerImages
        // is named.
        missingId: {
            id = R.id.viewpagerImages;
            ViewPager2 viewpagerImages = ViewBindings.findChildViewById(rootView, id);
            if (viewpagerImages == null) {
                break missingId;
            }
            id = R.id.pageIndicator;
            TabLayout pageIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pageIndicator == null) {
                break missingId;
            }
            // The LinearLayout cast happens after the child lookups; a root of another type throws
            // ClassCastException.
            return new ListitemHintOrFaultPagerBinding((LinearLayout) rootView, viewpagerImages, pageIndicator);
        }
        // id still names the failed lookup here; the resource name makes the message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
