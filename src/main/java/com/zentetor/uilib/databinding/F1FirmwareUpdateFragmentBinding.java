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

/**
 * View binding for f1_firmware_update_fragment. All thirteen child views are required and bound in
 * one pass.
 */
public final class F1FirmwareUpdateFragmentBinding implements ViewBinding {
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
        // With no parent, the root is inflated without parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static F1FirmwareUpdateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflation and attaching separate. A true attachToParent with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.f1_firmware_update_fragment, parent, false);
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
     * Parameter order mirrors bind: rootView first, then the views alphabetically by id. Keep both
     * in step when adding a view.
     */
    public F1FirmwareUpdateFragmentBinding(@NonNull ConstraintLayout rootView2, @NonNull Button bContactSupport2, @NonNull Button bDone2, @NonNull Button bRetry2, @NonNull ImageView ivCamera2, @NonNull LinearLayout llButtons2, @NonNull LinearLayout llCamera2, @NonNull ProgressBar pbDownloading2, @NonNull TextView tvCancel2, @NonNull TextView tvProgressDescription2, @NonNull TextView tvProgressPercent2, @NonNull TextView tvProgressTitle2, @NonNull TextView tvSubtitle2, @NonNull TextView tvTitle2) {
        this.rootView = rootView2;
        this.bContactSupport = bContactSupport2;
        this.bDone = bDone2;
        this.bRetry = bRetry2;
        this.ivCamera = ivCamera2;
        this.llButtons = llButtons2;
        this.llCamera = llCamera2;
        this.pbDownloading = pbDownloading2;
        this.tvCancel = tvCancel2;
        this.tvProgressDescription = tvProgressDescription2;
        this.tvProgressPercent = tvProgressPercent2;
        this.tvProgressTitle = tvProgressTitle2;
        this.tvSubtitle = tvSubtitle2;
        this.tvTitle = tvTitle2;
    }

    @NonNull
    public static F1FirmwareUpdateFragmentBinding bind(@NonNull View rootView2) {
        // Each step records the id before the lookup. A null result skips every later lookup and
        // falls through to the throw.
        int i = R.id.bContactSupport;
        Button bContactSupport3 = (Button) ViewBindings.findChildViewById(rootView2, i);
        if (bContactSupport3 != null) {
            i = R.id.bDone;
            Button bDone2 = (Button) ViewBindings.findChildViewById(rootView2, i);
            if (bDone2 != null) {
                i = R.id.bRetry;
                Button bRetry2 = (Button) ViewBindings.findChildViewById(rootView2, i);
                if (bRetry2 != null) {
                    i = R.id.ivCamera;
                    ImageView ivCamera2 = (ImageView) ViewBindings.findChildViewById(rootView2, i);
                    if (ivCamera2 != null) {
                        i = R.id.llButtons;
                        LinearLayout llButtons2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, i);
                        if (llButtons2 != null) {
                            i = R.id.llCamera;
                            LinearLayout llCamera2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, i);
                            if (llCamera2 != null) {
                                i = R.id.pbDownloading;
                                ProgressBar pbDownloading2 = (ProgressBar) ViewBindings.findChildViewById(rootView2, i);
                                if (pbDownloading2 != null) {
                                    i = R.id.tvCancel;
                                    TextView tvCancel2 = (TextView) ViewBindings.findChildViewById(rootView2, i);
                                    if (tvCancel2 != null) {
                                        i = R.id.tvProgressDescription;
                                        TextView tvProgressDescription2 = (TextView) ViewBindings.findChildViewById(rootView2, i);
                                        if (tvProgressDescription2 != null) {
                                            i = R.id.tvProgressPercent;
                                            TextView tvProgressPercent2 = (TextView) ViewBindings.findChildViewById(rootView2, i);
                                            if (tvProgressPercent2 != null) {
                                                i = R.id.tvProgressTitle;
                                                TextView tvProgressTitle2 = (TextView) ViewBindings.findChildViewById(rootView2, i);
                                                if (tvProgressTitle2 != null) {
                                                    i = R.id.tvSubtitle;
                                                    TextView tvSubtitle2 = (TextView) ViewBindings.findChildViewById(rootView2, i);
                                                    if (tvSubtitle2 != null) {
                                                        i = R.id.tvTitle;
                                                        TextView tvTitle2 = (TextView) ViewBindings.findChildViewById(rootView2, i);
                                                        if (tvTitle2 != null) {
                                                            // On success every field is non-null, so callers may
                                                            // use the fields without checks. The root cast needs
                                                            // a ConstraintLayout.
                                                            return new F1FirmwareUpdateFragmentBinding((ConstraintLayout) rootView2, bContactSupport3, bDone2, bRetry2, ivCamera2, llButtons2, llCamera2, pbDownloading2, tvCancel2, tvProgressDescription2, tvProgressPercent2, tvProgressTitle2, tvSubtitle2, tvTitle2);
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
        // i names the first absent view: for example R.id.bRetry when bContactSupport and bDone
        // exist. getResourceName turns it into a readable name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(i)));
    }
}
