/*
 * Exposes the views of a fragment_guides_list tree as final fields: a toolbar, a tip card with its
 * layout and texts, a list, a subscribe row, a button and a progress bar. inflate creates the tree
 * and passes its root to bind; bind can also wrap a tree inflated elsewhere. bind finds ten ids
 * under the root in a fixed order and calls the constructor only if all are present; otherwise it
 * throws NullPointerException naming the first id not found.
 */
package com.brarobex.flirguidancekmmprestudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brarobex.flirguidancekmmprestudy.R;

/**
 * View binding for fragment_guides_list. bind throws if the layout lacks one of the views.
 */
public final class FragmentGuidesListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Found by its own id, like every other field, so it can be used independently of the views it
     * may contain.
     */
    @NonNull
    public final CardView tipCardView;
    @NonNull
    public final LinearLayout guideTipLayout;
    @NonNull
    public final TextView tipTextHeader;
    @NonNull
    public final TextView tipTextBody;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout llSubscribe;
    @NonNull
    public final TextView tvStrikethroughPrice;
    @NonNull
    public final Button bSubscribeFor;
    @NonNull
    public final ProgressBar loadingProgress;

    @NonNull
    public static FragmentGuidesListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGuidesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params, because attachToRoot is false; this
        // makes the inflater return the layout root rather than the parent. addView attaches that
        // root on request, and attachToParent true with a null parent throws NullPointerException
        // there.
        View root = inflater.inflate(R.layout.fragment_guides_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the stored root, which is the object that bind cast and stored.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * All eleven views are assigned as given, with no null checks; bind is the path that
     * guarantees none is missing.
     */
    public FragmentGuidesListBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull CardView tipCardView, @NonNull LinearLayout guideTipLayout, @NonNull TextView tipTextHeader, @NonNull TextView tipTextBody, @NonNull RecyclerView recyclerView, @NonNull LinearLayout llSubscribe, @NonNull TextView tvStrikethroughPrice, @NonNull Button bSubscribeFor, @NonNull ProgressBar loadingProgress) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tipCardView = tipCardView;
        this.guideTipLayout = guideTipLayout;
        this.tipTextHeader = tipTextHeader;
        this.tipTextBody = tipTextBody;
        this.recyclerView = recyclerView;
        this.llSubscribe = llSubscribe;
        this.tvStrikethroughPrice = tvStrikethroughPrice;
        this.bSubscribeFor = bSubscribeFor;
        this.loadingProgress = loadingProgress;
    }

    @NonNull
    public static FragmentGuidesListBinding bind(@NonNull View rootView) {
        // After a failed lookup this still holds the id being searched, which the code after the
        // block turns into a name.
        int id;
        // Lookups run from toolbar to loadingProgress, and the first null result breaks out. For
        // example, if llSubscribe and bSubscribeFor are both missing, only llSubscribe is named
        // and the last three lookups never run.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.tipCardView;
            CardView tipCardView = ViewBindings.findChildViewById(rootView, id);
            if (tipCardView == null) {
                break missingId;
            }
            id = R.id.guideTipLayout;
            // ViewBindings.findChildViewById searches the views below rootView at any depth. This
            // means guideTipLayout and the tip texts are found whether or not they sit inside
            // tipCardView, as long as the ids exist somewhere in the tree.
            LinearLayout guideTipLayout = ViewBindings.findChildViewById(rootView, id);
            if (guideTipLayout == null) {
                break missingId;
            }
            id = R.id.tipTextHeader;
            TextView tipTextHeader = ViewBindings.findChildViewById(rootView, id);
            if (tipTextHeader == null) {
                break missingId;
            }
            id = R.id.tipTextBody;
            TextView tipTextBody = ViewBindings.findChildViewById(rootView, id);
            if (tipTextBody == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            // The result is cast to RecyclerView on assignment, so a view of another type under
            // this id throws ClassCastException instead of taking the missing-id path.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.llSubscribe;
            LinearLayout llSubscribe = ViewBindings.findChildViewById(rootView, id);
            if (llSubscribe == null) {
                break missingId;
            }
            id = R.id.tvStrikethroughPrice;
            TextView tvStrikethroughPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvStrikethroughPrice == null) {
                break missingId;
            }
            id = R.id.bSubscribeFor;
            Button bSubscribeFor = ViewBindings.findChildViewById(rootView, id);
            if (bSubscribeFor == null) {
                break missingId;
            }
            id = R.id.loadingProgress;
            ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout only after all ten lookups succeed; a root of
            // another type throws ClassCastException here.
            return new FragmentGuidesListBinding((ConstraintLayout) rootView, toolbar, tipCardView, guideTipLayout, tipTextHeader, tipTextBody, recyclerView, llSubscribe, tvStrikethroughPrice, bSubscribeFor, loadingProgress);
        }
        // Only a break reaches this code, since the success path returns inside the block.
        // getResourceName gives the failed id's full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
