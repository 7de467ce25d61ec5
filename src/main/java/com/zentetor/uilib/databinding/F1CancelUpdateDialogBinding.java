/*
 * View binding for the f1_cancel_update_dialog layout: two buttons, title and description texts,
 * and a vCenter view under a ConstraintLayout root. inflate builds the tree and passes it to bind.
 * bind finds all five children by id and wraps them with the root in one holder of final
 * references. A caller that already has the view tree can call bind alone.
 */
package com.zentetor.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentetor.uilib.R;

public final class F1CancelUpdateDialogBinding implements ViewBinding {
    @NonNull
    public final Button bNo;
    @NonNull
    public final Button bYes;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View vCenter;

    @NonNull
    public static F1CancelUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, so the caller must add getRoot() to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static F1CancelUpdateDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used here only to build layout params. Attaching happens below and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.f1_cancel_update_dialog, parent, false);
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

    public F1CancelUpdateDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button bNo, @NonNull Button bYes, @NonNull TextView tvDescription, @NonNull TextView tvTitle, @NonNull View vCenter) {
        this.rootView = rootView;
        this.bNo = bNo;
        this.bYes = bYes;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
        this.vCenter = vCenter;
    }

    @NonNull
    public static F1CancelUpdateDialogBinding bind(@NonNull View rootView) {
        // Lookups run in a fixed order (bNo, bYes, tvDescription, tvTitle, vCenter) and stop at
        // the first null, so later ids are never searched.
        int id = R.id.bNo;
        Button bNo = ViewBindings.findChildViewById(rootView, id);
        if (bNo != null) {
            id = R.id.bYes;
            Button bYes = ViewBindings.findChildViewById(rootView, id);
            if (bYes != null) {
                id = R.id.tvDescription;
                TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
                if (tvDescription != null) {
                    id = R.id.tvTitle;
                    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                    if (tvTitle != null) {
                        id = R.id.vCenter;
                        // vCenter is kept as a plain View; the code only requires that it exists.
                        View vCenter = ViewBindings.findChildViewById(rootView, id);
                        if (vCenter != null) {
                            // rootView must be the layout's ConstraintLayout root; any other type
                            // fails this cast with a ClassCastException.
                            return new F1CancelUpdateDialogBinding((ConstraintLayout) rootView, bNo, bYes, tvDescription, tvTitle, vCenter);
                        }
                    }
                }
            }
        }
        // id is the id of the lookup that returned null: for example R.id.tvTitle if bNo, bYes and
        // tvDescription were all found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
