/*
 * Gives typed access to an image and a check box in the listitem_photo_comparison layout, whose
 * root is a FrameLayout. The inflate overloads call bind, which needs both children before it
 * builds the binding and otherwise throws, naming the first id missing.
 */
package com.brarobex.flirguidancekmmprestudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brarobex.flirguidancekmmprestudy.R;

/**
 * View binding for listitem_photo_comparison. bind throws if the layout lacks one of the views.
 */
public final class ListitemPhotoComparisonBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final ImageView image;
    /**
     * A CheckBox, so callers can read and set its checked state through this field without any
     * lookup.
     */
    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public static ListitemPhotoComparisonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemPhotoComparisonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps root as the inflated FrameLayout instead of parent; parent still
        // supplies layout params.
        View root = inflater.inflate(R.layout.listitem_photo_comparison, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    public ListitemPhotoComparisonBinding(@NonNull FrameLayout rootView, @NonNull ImageView image, @NonNull CheckBox checkBox) {
        this.rootView = rootView;
        this.image = image;
        this.checkBox = checkBox;
    }

    @NonNull
    public static ListitemPhotoComparisonBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup exits the block with id naming that view. A row lacking checkBox gets
        // past image and reports checkBox.
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }
            // Casting to FrameLayout only after both lookups means a wrong root type throws
            // ClassCastException, not the missing-view error.
            return new ListitemPhotoComparisonBinding((FrameLayout) rootView, image, checkBox);
        }
        // The full resource name, not the numeric id, ends up in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
