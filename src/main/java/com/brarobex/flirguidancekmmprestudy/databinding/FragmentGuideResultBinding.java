/*
 * Binds the guide-result screen, the largest of these layouts, with twenty children below a
 * ConstraintLayout root. inflate creates the tree and bind looks up each required id in a fixed
 * order, from the toolbar down to doneButton. It then passes them all to the constructor, which
 * keeps them in public final fields. The first id that is not found stops the lookups and is
 * reported by resource name. No ids after it are checked. Unlike the step screens, this screen has
 * no nested bindings: every field is a plain view, including the scroll view, the frame containers
 * and the fault list.
 */
package com.brarobex.flirguidancekmmprestudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brarobex.flirguidancekmmprestudy.R;

/**
 * View binding for fragment_guide_result. bind throws if the layout lacks one of the views.
 */
public final class FragmentGuideResultBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final NestedScrollView nestedScrollView;
    /**
     * llSubmitButtonsTop holds btnFinalizeTop and scanForMoreTop. These are separate views with
     * their own ids, distinct from btnFinalize and scanForMore declared below. Code that changes
     * one button of a pair does not touch the other.
     */
    @NonNull
    public final LinearLayout llSubmitButtonsTop;
    @NonNull
    public final Button btnFinalizeTop;
    @NonNull
    public final Button scanForMoreTop;
    @NonNull
    public final ImageView icon;
    /**
     * frameLayoutImage and image are two lookups. The container and the picture inside it are
     * bound separately, and the same applies to frameLayoutGoodImage and goodImage.
     */
    @NonNull
    public final FrameLayout frameLayoutImage;
    @NonNull
    public final ImageView image;
    @NonNull
    public final FrameLayout frameLayoutGoodImage;
    @NonNull
    public final ImageView goodImage;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView description;
    @NonNull
    public final LinearLayout inspectionResultsLinearLayout;
    @NonNull
    public final TextView inspectionResultsDescription;
    @NonNull
    public final RecyclerView guideResultsFaultsRecyclerView;
    @NonNull
    public final TextView fixTheIssuesTitle;
    @NonNull
    public final TextView fixTheIssuesBody;
    @NonNull
    public final Button btnFinalize;
    /**
     * scanForMore, btnFinalize and doneButton are bound as plain Buttons. Wiring their clicks is
     * left to whatever uses this binding.
     */
    @NonNull
    public final Button scanForMore;
    @NonNull
    public final Button doneButton;

    @NonNull
    public static FragmentGuideResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGuideResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout params and this call returns
        // the layout's own root. If attachToParent is true, parent must not be null, because
        // addView is called on it.
        View root = inflater.inflate(R.layout.fragment_guide_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // rootView is the layout root passed to bind. It stays the binding's root even after being
        // added to a parent.
        return rootView;
    }

    /**
     * The constructor takes all twenty-one views without checking them. Argument order must match
     * the field list, because bind passes them positionally.
     */
    public FragmentGuideResultBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull NestedScrollView nestedScrollView, @NonNull LinearLayout llSubmitButtonsTop, @NonNull Button btnFinalizeTop, @NonNull Button scanForMoreTop, @NonNull ImageView icon, @NonNull FrameLayout frameLayoutImage, @NonNull ImageView image, @NonNull FrameLayout frameLayoutGoodImage, @NonNull ImageView goodImage, @NonNull TextView title, @NonNull TextView description, @NonNull LinearLayout inspectionResultsLinearLayout, @NonNull TextView inspectionResultsDescription, @NonNull RecyclerView guideResultsFaultsRecyclerView, @NonNull TextView fixTheIssuesTitle, @NonNull TextView fixTheIssuesBody, @NonNull Button btnFinalize, @NonNull Button scanForMore, @NonNull Button doneButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.nestedScrollView = nestedScrollView;
        this.llSubmitButtonsTop = llSubmitButtonsTop;
        this.btnFinalizeTop = btnFinalizeTop;
        this.scanForMoreTop = scanForMoreTop;
        this.icon = icon;
        this.frameLayoutImage = frameLayoutImage;
        this.image = image;
        this.frameLayoutGoodImage = frameLayoutGoodImage;
        this.goodImage = goodImage;
        this.title = title;
        this.description = description;
        this.inspectionResultsLinearLayout = inspectionResultsLinearLayout;
        this.inspectionResultsDescription = inspectionResultsDescription;
        this.guideResultsFaultsRecyclerView = guideResultsFaultsRecyclerView;
        this.fixTheIssuesTitle = fixTheIssuesTitle;
        this.fixTheIssuesBody = fixTheIssuesBody;
        this.btnFinalize = btnFinalize;
        this.scanForMore = scanForMore;
        this.doneButton = doneButton;
    }

    @NonNull
    public static FragmentGuideResultBinding bind(@NonNull View rootView) {
        // id is reassigned before each of the twenty-one lookups, so after a break it holds the id
        // that failed. For example, if the first eleven views are found but title is not, id is
        // R.id.title. The message then ends with that id's resource name, and description and the
        // later ids are never looked up.
        int id;
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.nestedScrollView;
            // findChildViewById searches each child's subtree. Views placed inside
            // nestedScrollView or the linear layouts are still found from rootView.
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }
            id = R.id.llSubmitButtonsTop;
            LinearLayout llSubmitButtonsTop = ViewBindings.findChildViewById(rootView, id);
            if (llSubmitButtonsTop == null) {
                break missingId;
            }
            id = R.id.btnFinalizeTop;
            Button btnFinalizeTop = ViewBindings.findChildViewById(rootView, id);
            if (btnFinalizeTop == null) {
                break missingId;
            }
            id = R.id.scanForMoreTop;
            Button scanForMoreTop = ViewBindings.findChildViewById(rootView, id);
            if (scanForMoreTop == null) {
                break missingId;
            }
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.frameLayoutImage;
            FrameLayout frameLayoutImage = ViewBindings.findChildViewById(rootView, id);
            if (frameLayoutImage == null) {
                break missingId;
            }
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.frameLayoutGoodImage;
            FrameLayout frameLayoutGoodImage = ViewBindings.findChildViewById(rootView, id);
            if (frameLayoutGoodImage == null) {
                break missingId;
            }
            // goodImage is looked up after frameLayoutGoodImage. If both are missing, only the
            // frame's id is reported.
            id = R.id.goodImage;
            ImageView goodImage = ViewBindings.findChildViewById(rootView, id);
            if (goodImage == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            id = R.id.inspectionResultsLinearLayout;
            LinearLayout inspectionResultsLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (inspectionResultsLinearLayout == null) {
                break missingId;
            }
            id = R.id.inspectionResultsDescription;
            TextView inspectionResultsDescription = ViewBindings.findChildViewById(rootView, id);
            if (inspectionResultsDescription == null) {
                break missingId;
            }
            id = R.id.guideResultsFaultsRecyclerView;
            RecyclerView guideResultsFaultsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (guideResultsFaultsRecyclerView == null) {
                break missingId;
            }
            id = R.id.fixTheIssuesTitle;
            TextView fixTheIssuesTitle = ViewBindings.findChildViewById(rootView, id);
            if (fixTheIssuesTitle == null) {
                break missingId;
            }
            id = R.id.fixTheIssuesBody;
            TextView fixTheIssuesBody = ViewBindings.findChildViewById(rootView, id);
            if (fixTheIssuesBody == null) {
                break missingId;
            }
            id = R.id.btnFinalize;
            Button btnFinalize = ViewBindings.findChildViewById(rootView, id);
            if (btnFinalize == null) {
                break missingId;
            }
            id = R.id.scanForMore;
            Button scanForMore = ViewBindings.findChildViewById(rootView, id);
            if (scanForMore == null) {
                break missingId;
            }
            // doneButton is the last lookup. If it alone is missing, all twenty earlier lookups
            // still run before the exception is thrown.
            id = R.id.doneButton;
            Button doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout. Any other root type fails here with a
            // ClassCastException, after every lookup has passed.
            return new FragmentGuideResultBinding((ConstraintLayout) rootView, toolbar, nestedScrollView, llSubmitButtonsTop, btnFinalizeTop, scanForMoreTop, icon, frameLayoutImage, image, frameLayoutGoodImage, goodImage, title, description, inspectionResultsLinearLayout, inspectionResultsDescription, guideResultsFaultsRecyclerView, fixTheIssuesTitle, fixTheIssuesBody, btnFinalize, scanForMore, doneButton);
        }
        // This is reached only via a break. getResourceName converts the stored int id into a
        // package:type/entry name, so the NullPointerException says which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
