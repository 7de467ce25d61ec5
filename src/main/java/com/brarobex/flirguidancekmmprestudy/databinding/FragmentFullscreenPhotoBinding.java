/*
 * Turns the fullscreen-photo layout into a typed holder. inflate builds the view tree and passes
 * it to bind. bind looks up the single image view and returns a binding that holds the root and
 * that view. Callers use getRoot as the screen's content and imageView to show the picture.
 */
package com.brarobex.flirguidancekmmprestudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brarobex.flirguidancekmmprestudy.R;

/**
 * View binding for fragment_fullscreen_photo. bind throws if the layout lacks one of the views.
 */
public final class FragmentFullscreenPhotoBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final ImageView imageView;

    @NonNull
    public static FragmentFullscreenPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFullscreenPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed but attachToRoot is false. The parent can then supply layout
        // params, and the call still returns the layout's own root. If attachToParent is true,
        // parent must be non-null, because addView is then called on it.
        View root = inflater.inflate(R.layout.fragment_fullscreen_photo, parent, false);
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

    public FragmentFullscreenPhotoBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @NonNull
    public static FragmentFullscreenPhotoBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block can only be left early by a break. After a break, id still holds the
        // id of the view that was not found.
        missingId: {
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a FrameLayout; any other root type throws
            // ClassCastException here.
            return new FragmentFullscreenPhotoBinding((FrameLayout) rootView, imageView);
        }
        // getResourceName turns the int id into a readable package:type/entry name, so the
        // exception message names the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
