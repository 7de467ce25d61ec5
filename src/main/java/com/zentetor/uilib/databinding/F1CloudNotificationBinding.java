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

import com.airbnb.lottie.LottieAnimationView;
import com.zentetor.uilib.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * View binding for f1_cloud_notification. Binding fails unless all fifteen child views exist with
 * the expected types.
 */
public final class F1CloudNotificationBinding implements ViewBinding {
    @NonNull
    public final Button bLeftButton;
    @NonNull
    public final Button bMainButton;
    @NonNull
    public final ConstraintLayout clExpanded;
    @NonNull
    public final ConstraintLayout clIconContainer;
    /**
     * This field is a Lottie animation view, so the layout needs the Lottie library at runtime.
     */
    @NonNull
    public final LottieAnimationView iconLottieAnimation;
    @NonNull
    public final ImageView ivExpand;
    @NonNull
    public final ImageView ivIcon;
    /**
     * Despite the ll prefix, this container is a ConstraintLayout; the field type follows the
     * layout, not the name.
     */
    @NonNull
    public final ConstraintLayout llProgressBarContainer;
    @NonNull
    public final LinearLayout llTitle;
    @NonNull
    public final ProgressBar pbCircular;
    /**
     * pbIndeterminate is a Material CircularProgressIndicator, while pbCircular is a plain
     * ProgressBar.
     */
    @NonNull
    public final CircularProgressIndicator pbIndeterminate;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View vSeparator;

    /**
     * With no parent, the root gets no parent layout params and is not attached.
     */
    @NonNull
    public static F1CloudNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static F1CloudNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params. Inflation never attaches, so attaching
        // happens once, through addView below.
        View root = inflater.inflate(R.layout.f1_cloud_notification, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which requires a non-null parent.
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
     * Parameters follow bind's lookup order: rootView first, then the views alphabetically by id.
     * Keep both in step when adding a view.
     */
    public F1CloudNotificationBinding(@NonNull ConstraintLayout rootView2, @NonNull Button bLeftButton2, @NonNull Button bMainButton2, @NonNull ConstraintLayout clExpanded2, @NonNull ConstraintLayout clIconContainer2, @NonNull LottieAnimationView iconLottieAnimation2, @NonNull ImageView ivExpand2, @NonNull ImageView ivIcon2, @NonNull ConstraintLayout llProgressBarContainer2, @NonNull LinearLayout llTitle2, @NonNull ProgressBar pbCircular2, @NonNull CircularProgressIndicator pbIndeterminate2, @NonNull TextView tvDescription2, @NonNull TextView tvSubtitle2, @NonNull TextView tvTitle2, @NonNull View vSeparator2) {
        this.rootView = rootView2;
        this.bLeftButton = bLeftButton2;
        this.bMainButton = bMainButton2;
        this.clExpanded = clExpanded2;
        this.clIconContainer = clIconContainer2;
        this.iconLottieAnimation = iconLottieAnimation2;
        this.ivExpand = ivExpand2;
        this.ivIcon = ivIcon2;
        this.llProgressBarContainer = llProgressBarContainer2;
        this.llTitle = llTitle2;
        this.pbCircular = pbCircular2;
        this.pbIndeterminate = pbIndeterminate2;
        this.tvDescription = tvDescription2;
        this.tvSubtitle = tvSubtitle2;
        this.tvTitle = tvTitle2;
        this.vSeparator = vSeparator2;
    }

    @NonNull
    public static F1CloudNotificationBinding bind(@NonNull View rootView2) {
        // Each lookup stores its id in i before searching, so the throw below can name the view
        // that was missing.
        int i = R.id.bLeftButton;
        Button bLeftButton3 = (Button) ViewBindings.findChildViewById(rootView2, i);
        if (bLeftButton3 != null) {
            i = R.id.bMainButton;
            Button bMainButton2 = (Button) ViewBindings.findChildViewById(rootView2, i);
            if (bMainButton2 != null) {
                i = R.id.clExpanded;
                ConstraintLayout clExpanded2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView2, i);
                if (clExpanded2 != null) {
                    i = R.id.clIconContainer;
                    ConstraintLayout clIconContainer2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView2, i);
                    if (clIconContainer2 != null) {
                        i = R.id.iconLottieAnimation;
                        // A view with this id but another type fails the cast with
                        // ClassCastException, not with the missing-view error.
                        LottieAnimationView iconLottieAnimation2 = (LottieAnimationView) ViewBindings.findChildViewById(rootView2, i);
                        if (iconLottieAnimation2 != null) {
                            i = R.id.ivExpand;
                            ImageView ivExpand2 = (ImageView) ViewBindings.findChildViewById(rootView2, i);
                            if (ivExpand2 != null) {
                                i = R.id.ivIcon;
                                ImageView ivIcon2 = (ImageView) ViewBindings.findChildViewById(rootView2, i);
                                if (ivIcon2 != null) {
                                    i = R.id.llProgressBarContainer;
                                    ConstraintLayout llProgressBarContainer2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView2, i);
                                    if (llProgressBarContainer2 != null) {
                                        i = R.id.llTitle;
                                        LinearLayout llTitle2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, i);
                                        if (llTitle2 != null) {
                                            i = R.id.pbCircular;
                                            ProgressBar pbCircular2 = (ProgressBar) ViewBindings.findChildViewById(rootView2, i);
                                            if (pbCircular2 != null) {
                                                i = R.id.pbIndeterminate;
                                                CircularProgressIndicator pbIndeterminate2 = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView2, i);
                                                if (pbIndeterminate2 != null) {
                                                    i = R.id.tvDescription;
                                                    TextView tvDescription2 = (TextView) ViewBindings.findChildViewById(rootView2, i);
                                                    if (tvDescription2 != null) {
                                                        i = R.id.tvSubtitle;
                                                        TextView tvSubtitle2 = (TextView) ViewBindings.findChildViewById(rootView2, i);
                                                        if (tvSubtitle2 != null) {
                                                            i = R.id.tvTitle;
                                                            TextView tvTitle2 = (TextView) ViewBindings.findChildViewById(rootView2, i);
                                                            if (tvTitle2 != null) {
                                                                i = R.id.vSeparator;
                                                                // vSeparator is kept as a plain View, so any view
                                                                // type is accepted here.
                                                                View vSeparator2 = ViewBindings.findChildViewById(rootView2, i);
                                                                if (vSeparator2 != null) {
                                                                    // The root cast assumes the layout's top element is
                                                                    // a ConstraintLayout.
                                                                    return new F1CloudNotificationBinding((ConstraintLayout) rootView2, bLeftButton3, bMainButton2, clExpanded2, clIconContainer2, iconLottieAnimation2, ivExpand2, ivIcon2, llProgressBarContainer2, llTitle2, pbCircular2, pbIndeterminate2, tvDescription2, tvSubtitle2, tvTitle2, vSeparator2);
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
            }
        }
        // Reached on the first null lookup. For example, if only the two buttons were found, i is
        // R.id.clExpanded and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(i)));
    }
}
