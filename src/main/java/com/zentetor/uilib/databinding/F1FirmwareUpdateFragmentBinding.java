/*
 * View binding for the f1_firmware_update_fragment layout: a ConstraintLayout root with thirteen
 * required children, namely three buttons, a camera image, two LinearLayouts, a download
 * ProgressBar and six TextViews. inflate creates the view tree and passes it to bind. bind finds
 * each child by id in a fixed order and returns a holder of final references, or throws naming the
 * first id it could not find. Callers that already have the inflated tree can call bind directly.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class F1FirmwareUpdateFragmentBinding implements ViewBinding {
    /**
     * Every field is final and filled once by the constructor, so a binding always refers to the
     * same views.
     */
    @NonNull
    public final Button bContactSupport;
    @NonNull
    public final Button bDone;
    @NonNull
    public final Button bRetry;
    @NonNull
    public final ImageView ivCamera;
    @NonNull
    public final LinearLayout llButtons;
    @NonNull
    public final LinearLayout llCamera;
    @NonNull
    public final ProgressBar pbDownloading;
    /**
     * Holds the view given to bind, cast to ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvProgressDescription;
    @NonNull
    public final TextView tvProgressPercent;
    @NonNull
    public final TextView tvProgressTitle;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public static F1FirmwareUpdateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and leaves attaching to the caller; the root's layout_
        // attributes then have no parent to resolve against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static F1FirmwareUpdateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. attachToParent true with a null parent
        // makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.f1_firmware_update_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind is the single place that checks the layout, so both inflate overloads fail the same
        // way when a view is absent.
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root typed as ConstraintLayout, narrowing the View return type of
        // ViewBinding.
        return rootView;
    }

    public F1FirmwareUpdateFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button bContactSupport, @NonNull Button bDone, @NonNull Button bRetry, @NonNull ImageView ivCamera, @NonNull LinearLayout llButtons, @NonNull LinearLayout llCamera, @NonNull ProgressBar pbDownloading, @NonNull TextView tvCancel, @NonNull TextView tvProgressDescription, @NonNull TextView tvProgressPercent, @NonNull TextView tvProgressTitle, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.bContactSupport = bContactSupport;
        this.bDone = bDone;
        this.bRetry = bRetry;
        this.ivCamera = ivCamera;
        this.llButtons = llButtons;
        this.llCamera = llCamera;
        this.pbDownloading = pbDownloading;
        this.tvCancel = tvCancel;
        this.tvProgressDescription = tvProgressDescription;
        this.tvProgressPercent = tvProgressPercent;
        this.tvProgressTitle = tvProgressTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static F1FirmwareUpdateFragmentBinding bind(@NonNull View rootView) {
        int id = R.id.bContactSupport;
        // The generic lookup casts to the declared type on assignment, so a view with this id but
        // of a different class throws ClassCastException instead of being treated as missing.
        Button bContactSupport = ViewBindings.findChildViewById(rootView, id);
        if (bContactSupport != null) {
            id = R.id.bDone;
            Button bDone = ViewBindings.findChildViewById(rootView, id);
            if (bDone != null) {
                id = R.id.bRetry;
                Button bRetry = ViewBindings.findChildViewById(rootView, id);
                if (bRetry != null) {
                    id = R.id.ivCamera;
                    ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
                    if (ivCamera != null) {
                        id = R.id.llButtons;
                        // llButtons and llCamera must both be LinearLayouts in the layout.
                        LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
                        if (llButtons != null) {
                            id = R.id.llCamera;
                            LinearLayout llCamera = ViewBindings.findChildViewById(rootView, id);
                            if (llCamera != null) {
                                id = R.id.pbDownloading;
                                // pbDownloading must be a ProgressBar or a subclass of it.
                                ProgressBar pbDownloading = ViewBindings.findChildViewById(rootView, id);
                                if (pbDownloading != null) {
                                    id = R.id.tvCancel;
                                    TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
                                    if (tvCancel != null) {
                                        id = R.id.tvProgressDescription;
                                        TextView tvProgressDescription = ViewBindings.findChildViewById(rootView, id);
                                        if (tvProgressDescription != null) {
                                            id = R.id.tvProgressPercent;
                                            // Lookups stop at the first null, so a layout missing
                                            // both this id and tvTitle reports only
                                            // tvProgressPercent.
                                            TextView tvProgressPercent = ViewBindings.findChildViewById(rootView, id);
                                            if (tvProgressPercent != null) {
                                                id = R.id.tvProgressTitle;
                                                TextView tvProgressTitle = ViewBindings.findChildViewById(rootView, id);
                                                if (tvProgressTitle != null) {
                                                    id = R.id.tvSubtitle;
                                                    TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
                                                    if (tvSubtitle != null) {
                                                        id = R.id.tvTitle;
                                                        // Final lookup; passing it means all thirteen views
                                                        // were found.
                                                        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                                                        if (tvTitle != null) {
                                                            // Arguments follow the constructor order, with
                                                            // rootView first. The cast fails with
                                                            // ClassCastException if the root is not a
                                                            // ConstraintLayout.
                                                            return new F1FirmwareUpdateFragmentBinding((ConstraintLayout) rootView, bContactSupport, bDone, bRetry, ivCamera, llButtons, llCamera, pbDownloading, tvCancel, tvProgressDescription, tvProgressPercent, tvProgressTitle, tvSubtitle, tvTitle);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id names the first absent view: for example R.id.bRetry when bContactSupport and bDone
        // exist. getResourceName turns it into a readable name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
