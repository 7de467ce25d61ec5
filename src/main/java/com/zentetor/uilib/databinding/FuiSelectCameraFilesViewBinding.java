/*
 * Holds typed references to a ConstraintLayout root and five children: a collapsible toolbar, a
 * staggered recycler view, a select-info toolbar and two TextViews. inflate always inflates
 * R.layout.fui_select_camera_files_view detached and then hands the root to bind, which looks up
 * each child by id in declaration order and builds the binding only if every lookup succeeds. The
 * first missing id stops the lookups and is reported in a NullPointerException, so a layout that
 * renames or drops any of these ids fails at bind time rather than later through a null field.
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
import com.zentetor.uilib.component.fui.FlirUiSelectInfoToolbar;
import com.zentetor.uilib.component.fui.collapsingToolbars.FlirUiImportFilesCollapsibleToolbar;
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.FlirUIStaggeredRecyclerView;

public final class FuiSelectCameraFilesViewBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    
    @NonNull
    public final FlirUiImportFilesCollapsibleToolbar flirUiCollapsibleToolbar;

    @NonNull
    public final FlirUIStaggeredRecyclerView rvCameraFilesToSelect;

    @NonNull
    public final FlirUiSelectInfoToolbar selectToolbar;

    @NonNull
    public final TextView tvNoFilesOnCameraFound;

    @NonNull
    public final TextView tvSubtitle;

    public FuiSelectCameraFilesViewBinding(@NonNull ConstraintLayout rootLayout,
                                  @NonNull FlirUiImportFilesCollapsibleToolbar flirUiCollapsibleToolbar,
                                  @NonNull FlirUIStaggeredRecyclerView rvCameraFilesToSelect,
                                  @NonNull FlirUiSelectInfoToolbar selectToolbar,
                                  @NonNull TextView tvNoFilesOnCameraFound, @NonNull TextView tvSubtitle) {
        this.rootLayout = rootLayout;
        
        this.flirUiCollapsibleToolbar = flirUiCollapsibleToolbar;
        this.rvCameraFilesToSelect = rvCameraFilesToSelect;
        this.selectToolbar = selectToolbar;
        this.tvNoFilesOnCameraFound = tvNoFilesOnCameraFound;
        this.tvSubtitle = tvSubtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FuiSelectCameraFilesViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attachment; the root gets no layout params from
        // a parent.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static FuiSelectCameraFilesViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; when attachToParent is true the root is added by
        // addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fui_select_camera_files_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FuiSelectCameraFilesViewBinding bind(@NonNull View rootView) {
        int id;
// Each lookup that returns null breaks out of this block, skipping the constructor, with id left
// at the id that failed.
missingId: {
            id = R.id.flirUiCollapsibleToolbar;
            FlirUiImportFilesCollapsibleToolbar flirUiCollapsibleToolbar = ViewBindings.findChildViewById(rootView, id);
            if (flirUiCollapsibleToolbar == null) {
                break missingId;
            }

            // This id and the two TextView ids are snake_case, unlike the camelCase toolbar ids,
            // while every field name is camelCase.
            id = R.id.rv_camera_files_to_select;
            FlirUIStaggeredRecyclerView rvCameraFilesToSelect = ViewBindings.findChildViewById(rootView, id);
            if (rvCameraFilesToSelect == null) {
                break missingId;
            }

            id = R.id.selectToolbar;
            FlirUiSelectInfoToolbar selectToolbar = ViewBindings.findChildViewById(rootView, id);
            if (selectToolbar == null) {
                break missingId;
            }

            id = R.id.tv_no_files_on_camera_found;
            TextView tvNoFilesOnCameraFound = ViewBindings.findChildViewById(rootView, id);
            if (tvNoFilesOnCameraFound == null) {
                break missingId;
            }

            id = R.id.tv_subtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            // Casting the root assumes a ConstraintLayout; a different root type throws
            // ClassCastException even when all five children were found.
            return new FuiSelectCameraFilesViewBinding((ConstraintLayout) rootView,
                    flirUiCollapsibleToolbar, rvCameraFilesToSelect, selectToolbar,
                    tvNoFilesOnCameraFound, tvSubtitle);
        }
        // For example, with the recycler view missing, id stays R.id.rv_camera_files_to_select and
        // the message ends in that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
