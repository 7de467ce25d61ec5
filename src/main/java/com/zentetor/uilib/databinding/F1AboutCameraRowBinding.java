/*
 * View binding for the f1_about_camera_row layout, a ConstraintLayout root holding two TextViews.
 * Callers either call inflate, which hands the new tree to bind, or pass an existing tree straight
 * to bind. bind finds each required child by id and builds the holder, or throws if a child is
 * absent.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class F1AboutCameraRowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView tvRowInfo;
    @NonNull
    public final TextView tvRowTitle;

    @NonNull
    public static F1AboutCameraRowBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes have nothing to resolve against, and the
        // caller must attach getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static F1AboutCameraRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the root's layout attributes resolve
        // against that parent. addView then attaches the root only on request, so attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.f1_about_camera_row, parent, false);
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

    public F1AboutCameraRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvRowInfo, @NonNull TextView tvRowTitle) {
        this.rootView = rootView;
        this.tvRowInfo = tvRowInfo;
        this.tvRowTitle = tvRowTitle;
    }

    @NonNull
    public static F1AboutCameraRowBinding bind(@NonNull View rootView) {
        int id = R.id.tvRowInfo;
        TextView tvRowInfo = ViewBindings.findChildViewById(rootView, id);
        if (tvRowInfo != null) {
            id = R.id.tvRowTitle;
            TextView tvRowTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRowTitle != null) {
                // The cast needs rootView to be a ConstraintLayout; any other type causes a
                // ClassCastException.
                return new F1AboutCameraRowBinding((ConstraintLayout) rootView, tvRowInfo, tvRowTitle);
            }
        }
        // id still holds the id that failed, so the message names the first missing view: for
        // example tvRowTitle when only tvRowInfo was found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
