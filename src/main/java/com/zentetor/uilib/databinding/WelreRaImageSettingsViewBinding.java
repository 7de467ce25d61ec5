/*
 * Gives typed, non-null access to every named view in the image-settings layout, so callers need
 * no findViewById calls or casts of their own. The inflate methods inflate the layout and pass its
 * root to bind. bind looks up each required view under that root in a fixed order and passes all
 * of them to the constructor, which stores them in final fields. If any view is missing, bind
 * throws with the resource name of the first missing ID. A layout whose root is not a
 * ConstraintLayout, or whose IDs resolve to views of other types, fails with a ClassCastException
 * instead.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;
import com.zentetor.uilib.component.WelreRaClickInterceptorConstraintLayout;
import com.zentetor.uilib.component.WelreRaImageModeToggle;

/**
 * Immutable holder: once built, each field keeps the same view for the life of the binding.
 * Callers keep a binding rather than repeat lookups.
 */
public final class WelreRaImageSettingsViewBinding implements ViewBinding {
    /**
     * Root of the inflated layout, which getRoot returns.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * bind sets this from the root view itself, so it is always the same object as rootView.
     */
    @NonNull
    public final ConstraintLayout clImageSettingsList;

    @NonNull
    public final RelativeLayout f1FlAlignment;

    @NonNull
    public final ImageView f1FlAlignmentIcon;

    @NonNull
    public final RelativeLayout f1FlColor;

    @NonNull
    public final ImageView f1FlColorIcon;

    @NonNull
    public final RelativeLayout f1FlLevelSpan;

    @NonNull
    public final ImageView f1FlLevelSpanIcon;

    @NonNull
    public final RelativeLayout f1FlTempRange;

    @NonNull
    public final ImageView f1FlTempRangeIcon;

    /**
     * This field and the next are app-specific view classes, so the layout must declare exactly
     * these classes at these IDs or bind's assignment fails with a ClassCastException.
     */
    @NonNull
    public final WelreRaImageModeToggle f1ImageModeToggle;

    @NonNull
    public final WelreRaClickInterceptorConstraintLayout f1ImageSettingsGroup;

    @NonNull
    public final FrameLayout flAlignment;

    @NonNull
    public final FrameLayout flColor;

    @NonNull
    public final FrameLayout flImageSettingsLine;

    @NonNull
    public final FrameLayout flIrScale;

    @NonNull
    public final FrameLayout flTempRange;

    @NonNull
    public final LinearLayout imageModeToggle;

    @NonNull
    public final RelativeLayout llImageSettings;

    @NonNull
    public final ImageView performanceModeImageview;

    @NonNull
    public final FrameLayout performanceModeLayout;

    @NonNull
    public final ImageView qualityModeImageView;

    @NonNull
    public final FrameLayout qualityModeLayout;

    @NonNull
    public final RelativeLayout vividIrRelativeLayout;

    @NonNull
    public final TextView vividIrTextview;

    @NonNull
    public final LinearLayout vividIrToggleLinearLayout;

    /**
     * Only stores the given views. It does no checks, so code that calls it directly must pass
     * views from one inflated tree, as bind does.
     */
    public WelreRaImageSettingsViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clImageSettingsList, @NonNull RelativeLayout f1FlAlignment,
            @NonNull ImageView f1FlAlignmentIcon, @NonNull RelativeLayout f1FlColor,
            @NonNull ImageView f1FlColorIcon, @NonNull RelativeLayout f1FlLevelSpan,
            @NonNull ImageView f1FlLevelSpanIcon, @NonNull RelativeLayout f1FlTempRange,
            @NonNull ImageView f1FlTempRangeIcon, @NonNull WelreRaImageModeToggle f1ImageModeToggle,
            @NonNull WelreRaClickInterceptorConstraintLayout f1ImageSettingsGroup,
            @NonNull FrameLayout flAlignment, @NonNull FrameLayout flColor,
            @NonNull FrameLayout flImageSettingsLine, @NonNull FrameLayout flIrScale,
            @NonNull FrameLayout flTempRange, @NonNull LinearLayout imageModeToggle,
            @NonNull RelativeLayout llImageSettings, @NonNull ImageView performanceModeImageview,
            @NonNull FrameLayout performanceModeLayout, @NonNull ImageView qualityModeImageView,
            @NonNull FrameLayout qualityModeLayout, @NonNull RelativeLayout vividIrRelativeLayout,
            @NonNull TextView vividIrTextview,
            @NonNull LinearLayout vividIrToggleLinearLayout) {
        this.rootView = rootView;
        this.clImageSettingsList = clImageSettingsList;
        this.f1FlAlignment = f1FlAlignment;
        this.f1FlAlignmentIcon = f1FlAlignmentIcon;
        this.f1FlColor = f1FlColor;
        this.f1FlColorIcon = f1FlColorIcon;
        this.f1FlLevelSpan = f1FlLevelSpan;
        this.f1FlLevelSpanIcon = f1FlLevelSpanIcon;
        this.f1FlTempRange = f1FlTempRange;
        this.f1FlTempRangeIcon = f1FlTempRangeIcon;
        this.f1ImageModeToggle = f1ImageModeToggle;
        this.f1ImageSettingsGroup = f1ImageSettingsGroup;
        this.flAlignment = flAlignment;
        this.flColor = flColor;
        this.flImageSettingsLine = flImageSettingsLine;
        this.flIrScale = flIrScale;
        this.flTempRange = flTempRange;
        this.imageModeToggle = imageModeToggle;
        this.llImageSettings = llImageSettings;
        this.performanceModeImageview = performanceModeImageview;
        this.performanceModeLayout = performanceModeLayout;
        this.qualityModeImageView = qualityModeImageView;
        this.qualityModeLayout = qualityModeLayout;
        this.vividIrRelativeLayout = vividIrRelativeLayout;
        this.vividIrTextview = vividIrTextview;
        this.vividIrToggleLinearLayout = vividIrToggleLinearLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WelreRaImageSettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WelreRaImageSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when attaching is wanted. LayoutInflater.inflate
        // returns the parent rather than the new root when it attaches, and bind needs the
        // layout's own root. A non-null parent still supplies layout params here.
        View root = inflater.inflate(R.layout.flir_one_image_settings_view, parent, false);
        if (attachToParent) {
            // Attaching by hand keeps the result the layout root while still adding it to the
            // container.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WelreRaImageSettingsViewBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up. When the block exits early it names the view that was not
        // found.
        int id;
        // Labelled block: each failed lookup breaks out here and skips the return, so control
        // falls through to the error path with id still set.
        missingId: {
            // The root itself stands for this field. This cast fails with a ClassCastException
            // before any lookup if the root is some other type of view.
            ConstraintLayout clImageSettingsList = (ConstraintLayout) rootView;

            // Each step sets id before its lookup. Example: if f1FlColor is absent, id still holds
            // R.id.f1FlColor when the break runs, and the message names that ID. The order of
            // these steps decides which ID is reported when several are missing.
            id = R.id.f1FlAlignment;
            // findChildViewById searches the descendants of rootView. The generic result is cast
            // to the declared local type when assigned, so a view of the wrong class throws a
            // ClassCastException, not the missing-view error.
            RelativeLayout f1FlAlignment = ViewBindings.findChildViewById(rootView, id);
            if (f1FlAlignment == null) {
                break missingId;
            }

            id = R.id.f1FlAlignmentIcon;
            ImageView f1FlAlignmentIcon = ViewBindings.findChildViewById(rootView, id);
            if (f1FlAlignmentIcon == null) {
                break missingId;
            }

            id = R.id.f1FlColor;
            RelativeLayout f1FlColor = ViewBindings.findChildViewById(rootView, id);
            if (f1FlColor == null) {
                break missingId;
            }

            id = R.id.f1FlColorIcon;
            ImageView f1FlColorIcon = ViewBindings.findChildViewById(rootView, id);
            if (f1FlColorIcon == null) {
                break missingId;
            }

            id = R.id.f1FlLevelSpan;
            RelativeLayout f1FlLevelSpan = ViewBindings.findChildViewById(rootView, id);
            if (f1FlLevelSpan == null) {
                break missingId;
            }

            id = R.id.f1FlLevelSpanIcon;
            ImageView f1FlLevelSpanIcon = ViewBindings.findChildViewById(rootView, id);
            if (f1FlLevelSpanIcon == null) {
                break missingId;
            }

            id = R.id.f1FlTempRange;
            RelativeLayout f1FlTempRange = ViewBindings.findChildViewById(rootView, id);
            if (f1FlTempRange == null) {
                break missingId;
            }

            id = R.id.f1FlTempRangeIcon;
            ImageView f1FlTempRangeIcon = ViewBindings.findChildViewById(rootView, id);
            if (f1FlTempRangeIcon == null) {
                break missingId;
            }

            id = R.id.f1ImageModeToggle;
            WelreRaImageModeToggle f1ImageModeToggle = ViewBindings.findChildViewById(rootView, id);
            if (f1ImageModeToggle == null) {
                break missingId;
            }

            id = R.id.f1ImageSettingsGroup;
            WelreRaClickInterceptorConstraintLayout f1ImageSettingsGroup = ViewBindings.findChildViewById(rootView, id);
            if (f1ImageSettingsGroup == null) {
                break missingId;
            }

            id = R.id.flAlignment;
            FrameLayout flAlignment = ViewBindings.findChildViewById(rootView, id);
            if (flAlignment == null) {
                break missingId;
            }

            id = R.id.flColor;
            FrameLayout flColor = ViewBindings.findChildViewById(rootView, id);
            if (flColor == null) {
                break missingId;
            }

            id = R.id.flImageSettingsLine;
            FrameLayout flImageSettingsLine = ViewBindings.findChildViewById(rootView, id);
            if (flImageSettingsLine == null) {
                break missingId;
            }

            id = R.id.flIrScale;
            FrameLayout flIrScale = ViewBindings.findChildViewById(rootView, id);
            if (flIrScale == null) {
                break missingId;
            }

            id = R.id.flTempRange;
            FrameLayout flTempRange = ViewBindings.findChildViewById(rootView, id);
            if (flTempRange == null) {
                break missingId;
            }

            id = R.id.imageModeToggle;
            LinearLayout imageModeToggle = ViewBindings.findChildViewById(rootView, id);
            if (imageModeToggle == null) {
                break missingId;
            }

            id = R.id.llImageSettings;
            RelativeLayout llImageSettings = ViewBindings.findChildViewById(rootView, id);
            if (llImageSettings == null) {
                break missingId;
            }

            // Resource IDs in snake case map to the camelCase fields, for example
            // performance_mode_imageview to performanceModeImageview.
            id = R.id.performance_mode_imageview;
            ImageView performanceModeImageview = ViewBindings.findChildViewById(rootView, id);
            if (performanceModeImageview == null) {
                break missingId;
            }

            id = R.id.performance_mode_layout;
            FrameLayout performanceModeLayout = ViewBindings.findChildViewById(rootView, id);
            if (performanceModeLayout == null) {
                break missingId;
            }

            id = R.id.quality_mode_image_view;
            ImageView qualityModeImageView = ViewBindings.findChildViewById(rootView, id);
            if (qualityModeImageView == null) {
                break missingId;
            }

            id = R.id.quality_mode_layout;
            FrameLayout qualityModeLayout = ViewBindings.findChildViewById(rootView, id);
            if (qualityModeLayout == null) {
                break missingId;
            }

            id = R.id.vivid_ir_relative_layout;
            RelativeLayout vividIrRelativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (vividIrRelativeLayout == null) {
                break missingId;
            }

            id = R.id.vivid_ir_textview;
            TextView vividIrTextview = ViewBindings.findChildViewById(rootView, id);
            if (vividIrTextview == null) {
                break missingId;
            }

            id = R.id.vivid_ir_toggle_linear_layout;
            LinearLayout vividIrToggleLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (vividIrToggleLinearLayout == null) {
                break missingId;
            }

            // Reached only after all lookups succeed, so every constructor argument is non-null,
            // which matches the @NonNull fields.
            return new WelreRaImageSettingsViewBinding((ConstraintLayout) rootView,
                    clImageSettingsList, f1FlAlignment, f1FlAlignmentIcon, f1FlColor, f1FlColorIcon, 
                    f1FlLevelSpan, f1FlLevelSpanIcon, f1FlTempRange, f1FlTempRangeIcon, f1ImageModeToggle,
                    f1ImageSettingsGroup, flAlignment, flColor, flImageSettingsLine, flIrScale, 
                    flTempRange, imageModeToggle, llImageSettings, performanceModeImageview, 
                    performanceModeLayout, qualityModeImageView, qualityModeLayout, 
                    vividIrRelativeLayout, vividIrTextview, vividIrToggleLinearLayout);
        }
        // Turns the numeric ID into its full name, of the form package:id/entry, so the error
        // message can be read.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException: a missing required view is treated as a null that the
        // @NonNull contract does not allow.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
