/*
 * Gives typed access to the image and tag views of a listitem_hint_or_fault row. The inflate
 * overloads go through bind. bind requires both children, in that order, before it casts the root
 * to ConstraintLayout and builds the binding.
 */
package com.brarobex.flirguidancekmmprestudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brarobex.flirguidancekmmprestudy.R;

/**
 * View binding for listitem_hint_or_fault. bind throws if the layout lacks one of the views.
 */
public final class ListitemHintOrFaultBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView tag;

    @NonNull
    public static ListitemHintOrFaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemHintOrFaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag is kept from the inflater so that root is the inflated row; it is
        // applied by hand on the next lines, and parent must then be non-null.
        View root = inflater.inflate(R.layout.listitem_hint_or_fault, parent, false);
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

    public ListitemHintOrFaultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image, @NonNull TextView tag) {
        this.rootView = rootView;
        this.image = image;
        this.tag = tag;
    }

    @NonNull
    public static ListitemHintOrFaultBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup jumps past the constructor call to the throw below, with id holding the
        // failing id. If tag is absent, image passes first and id ends as R.id.tag.
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.tag;
            TextView tag = ViewBindings.findChildViewById(rootView, id);
            if (tag == null) {
                break missingId;
            }
            // A root that is not a ConstraintLayout fails this cast with ClassCastException.
            return new ListitemHintOrFaultBinding((ConstraintLayout) rootView, image, tag);
        }
        // Builds the message from the full resource name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
