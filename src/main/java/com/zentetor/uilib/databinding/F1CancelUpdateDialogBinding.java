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

/**
 * View binding for f1_cancel_update_dialog. All five child views are required.
 */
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
        return inflate(inflater, null, false);
    }

    @NonNull
    public static F1CancelUpdateDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params. With attachToParent true, a null parent fails in
        // addView.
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

    public F1CancelUpdateDialogBinding(@NonNull ConstraintLayout rootView2, @NonNull Button bNo2, @NonNull Button bYes2, @NonNull TextView tvDescription2, @NonNull TextView tvTitle2, @NonNull View vCenter2) {
        this.rootView = rootView2;
        this.bNo = bNo2;
        this.bYes = bYes2;
        this.tvDescription = tvDescription2;
        this.tvTitle = tvTitle2;
        this.vCenter = vCenter2;
    }

    /**
     * Lookups run in a fixed order and stop at the first missing view. The root must be a
     * ConstraintLayout or the cast fails.
     */
    @NonNull
    public static F1CancelUpdateDialogBinding bind(@NonNull View rootView2) {
        int i = R.id.bNo;
        Button bNo3 = (Button) ViewBindings.findChildViewById(rootView2, i);
        if (bNo3 != null) {
            i = R.id.bYes;
            Button bYes2 = (Button) ViewBindings.findChildViewById(rootView2, i);
            if (bYes2 != null) {
                i = R.id.tvDescription;
                TextView tvDescription2 = (TextView) ViewBindings.findChildViewById(rootView2, i);
                if (tvDescription2 != null) {
                    i = R.id.tvTitle;
                    TextView tvTitle2 = (TextView) ViewBindings.findChildViewById(rootView2, i);
                    if (tvTitle2 != null) {
                        i = R.id.vCenter;
                        // vCenter is kept as a plain View, so any view type is accepted for it.
                        View vCenter2 = ViewBindings.findChildViewById(rootView2, i);
                        if (vCenter2 != null) {
                            return new F1CancelUpdateDialogBinding((ConstraintLayout) rootView2, bNo3, bYes2, tvDescription2, tvTitle2, vCenter2);
                        }
                    }
                }
            }
        }
        // i is the id of the lookup that returned null: for example R.id.tvTitle if bNo, bYes and
        // tvDescription were all found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(i)));
    }
}
