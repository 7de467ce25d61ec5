/*
 * View binding for the f1_cloud_notification layout, whose ConstraintLayout root holds fifteen
 * required children: buttons, nested containers, a Lottie animation, images, two kinds of progress
 * indicator, texts and a separator. inflate creates the tree and always ends in bind. bind
 * resolves every child by id in declaration order and either returns a holder with final
 * references to all of them or throws on the first absent one. The holder only stores references;
 * the views are changed through its fields.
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

import com.airbnb.lottie.LottieAnimationView;
import com.zentetor.uilib.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class F1CloudNotificationBinding implements ViewBinding {
    /**
     * Fields are final and set once in the constructor, so a holder never changes which views it
     * points to.
     */
    @NonNull
    public final Button bLeftButton;
    @NonNull
    public final Button bMainButton;
    @NonNull
    public final ConstraintLayout clExpanded;
    @NonNull
    public final ConstraintLayout clIconContainer;
    /**
     * A LottieAnimationView from the Lottie library; the layout must declare this class for the
     * iconLottieAnimation id.
     */
    @NonNull
    public final LottieAnimationView iconLottieAnimation;
    @NonNull
    public final ImageView ivExpand;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ConstraintLayout llProgressBarContainer;
    @NonNull
    public final LinearLayout llTitle;
    /**
     * pbCircular is a plain ProgressBar, while pbIndeterminate below is a Material
     * CircularProgressIndicator. Both are required.
     */
    @NonNull
    public final ProgressBar pbCircular;
    @NonNull
    public final CircularProgressIndicator pbIndeterminate;
    /**
     * The same object that bind received, and the one getRoot returns.
     */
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

    @NonNull
    public static F1CloudNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the caller must add getRoot() to a container. Without a
        // parent, the root's layout_ attributes are not turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static F1CloudNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false resolves the root's layout params against parent without
        // adding the root to it. The addView below does the attaching, so attachToParent true with
        // a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.f1_cloud_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths end in bind, so an incomplete layout fails here with the exception
        // bind throws.
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public F1CloudNotificationBinding(@NonNull ConstraintLayout rootView, @NonNull Button bLeftButton, @NonNull Button bMainButton, @NonNull ConstraintLayout clExpanded, @NonNull ConstraintLayout clIconContainer, @NonNull LottieAnimationView iconLottieAnimation, @NonNull ImageView ivExpand, @NonNull ImageView ivIcon, @NonNull ConstraintLayout llProgressBarContainer, @NonNull LinearLayout llTitle, @NonNull ProgressBar pbCircular, @NonNull CircularProgressIndicator pbIndeterminate, @NonNull TextView tvDescription, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle, @NonNull View vSeparator) {
        this.rootView = rootView;
        this.bLeftButton = bLeftButton;
        this.bMainButton = bMainButton;
        this.clExpanded = clExpanded;
        this.clIconContainer = clIconContainer;
        this.iconLottieAnimation = iconLottieAnimation;
        this.ivExpand = ivExpand;
        this.ivIcon = ivIcon;
        this.llProgressBarContainer = llProgressBarContainer;
        this.llTitle = llTitle;
        this.pbCircular = pbCircular;
        this.pbIndeterminate = pbIndeterminate;
        this.tvDescription = tvDescription;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
        this.vSeparator = vSeparator;
    }

    /**
     * bind takes an already inflated tree, so it can wrap a view created elsewhere as long as that
     * tree contains all fifteen ids.
     */
    @NonNull
    public static F1CloudNotificationBinding bind(@NonNull View rootView) {
        // Each lookup stores its id before searching, so the throw below can name the view
        // that was missing.
        int id = R.id.bLeftButton;
        // findChildViewById is generic, and its result is cast to the declared type on assignment.
        // A view with this id but of another class therefore fails with ClassCastException instead
        // of returning null.
        Button bLeftButton = ViewBindings.findChildViewById(rootView, id);
        if (bLeftButton != null) {
            id = R.id.bMainButton;
            // Each nested check runs only if the previous view was found, so at most one lookup
            // fails per call.
            Button bMainButton = ViewBindings.findChildViewById(rootView, id);
            if (bMainButton != null) {
                id = R.id.clExpanded;
                ConstraintLayout clExpanded = ViewBindings.findChildViewById(rootView, id);
                if (clExpanded != null) {
                    id = R.id.clIconContainer;
                    ConstraintLayout clIconContainer = ViewBindings.findChildViewById(rootView, id);
                    if (clIconContainer != null) {
                        id = R.id.iconLottieAnimation;
                        LottieAnimationView iconLottieAnimation = ViewBindings.findChildViewById(rootView, id);
                        if (iconLottieAnimation != null) {
                            id = R.id.ivExpand;
                            ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
                            if (ivExpand != null) {
                                id = R.id.ivIcon;
                                ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
                                if (ivIcon != null) {
                                    // Found as a ConstraintLayout, so the layout must use that
                                    // class for this id.
                                    id = R.id.llProgressBarContainer;
                                    ConstraintLayout llProgressBarContainer = ViewBindings.findChildViewById(rootView, id);
                                    if (llProgressBarContainer != null) {
                                        id = R.id.llTitle;
                                        LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
                                        if (llTitle != null) {
                                            id = R.id.pbCircular;
                                            ProgressBar pbCircular = ViewBindings.findChildViewById(rootView, id);
                                            if (pbCircular != null) {
                                                id = R.id.pbIndeterminate;
                                                // Needs the Material components
                                                // CircularProgressIndicator at this id.
                                                CircularProgressIndicator pbIndeterminate = ViewBindings.findChildViewById(rootView, id);
                                                if (pbIndeterminate != null) {
                                                    id = R.id.tvDescription;
                                                    TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
                                                    if (tvDescription != null) {
                                                        id = R.id.tvSubtitle;
                                                        TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
                                                        if (tvSubtitle != null) {
                                                            id = R.id.tvTitle;
                                                            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                                                            if (tvTitle != null) {
                                                                id = R.id.vSeparator;
                                                                // Last lookup; only when it succeeds are all fifteen
                                                                // references known to be non-null.
                                                                View vSeparator = ViewBindings.findChildViewById(rootView, id);
                                                                if (vSeparator != null) {
                                                                    // The cast requires the root passed to bind to be a
                                                                    // ConstraintLayout. The returned holder keeps that
                                                                    // root as rootView.
                                                                    return new F1CloudNotificationBinding((ConstraintLayout) rootView, bLeftButton, bMainButton, clExpanded, clIconContainer, iconLottieAnimation, ivExpand, ivIcon, llProgressBarContainer, llTitle, pbCircular, pbIndeterminate, tvDescription, tvSubtitle, tvTitle, vSeparator);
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
        // Reached on the first null lookup. For example, if only the two buttons were found, id is
        // R.id.clExpanded and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
