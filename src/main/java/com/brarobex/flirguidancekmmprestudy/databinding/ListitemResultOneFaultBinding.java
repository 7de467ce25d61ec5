/*
 * Gives typed access to a listitem_result_one_fault row: a title, a nested image pager, a message
 * and an advice text. The inflate overloads end in bind. bind looks up each child in order, binds
 * the pager include through ListitemHintOrFaultPagerBinding.bind, and builds the binding only when
 * nothing is missing.
 */
package com.brarobex.flirguidancekmmprestudy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brarobex.flirguidancekmmprestudy.R;

/**
 * View binding for listitem_result_one_fault. bind throws if the layout lacks one of the views.
 */
public final class ListitemResultOneFaultBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView title;
    /**
     * A nested binding rather than a plain view, so its pager and indicator are reached as
     * listitemHintOrFaultPager.viewpagerImages and listitemHintOrFaultPager.pageIndicator.
     */
    @NonNull
    public final ListitemHintOrFaultPagerBinding listitemHintOrFaultPager;
    @NonNull
    public final TextView message;
    @NonNull
    public final TextView advice;

    @NonNull
    public static ListitemResultOneFaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemResultOneFaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so root is the new row, not parent; the attach follows by
        // hand when attachToParent is true.
        View root = inflater.inflate(R.layout.listitem_result_one_fault, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public ListitemResultOneFaultBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull ListitemHintOrFaultPagerBinding listitemHintOrFaultPager, @NonNull TextView message, @NonNull TextView advice) {
        this.rootView = rootView;
        this.title = title;
        this.listitemHintOrFaultPager = listitemHintOrFaultPager;
        this.message = message;
        this.advice = advice;
    }

    @NonNull
    public static ListitemResultOneFaultBinding bind(@NonNull View rootView) {
        int id;
        // The include is first found as a plain View, then bound. Any missing id, including the
        // include's own, stops the search with id naming it.
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.listitemHintOrFaultPager;
            View listitemHintOrFaultPagerView = ViewBindings.findChildViewById(rootView, id);
            if (listitemHintOrFaultPagerView == null) {
                break missingId;
            }
            // The nested bind may throw by itself, naming viewpagerImages or pageIndicator, before
            // message and advice are even looked up.
            ListitemHintOrFaultPagerBinding listitemHintOrFaultPager = ListitemHintOrFaultPagerBinding.bind(listitemHintOrFaultPagerView);
            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }
            id = R.id.advice;
            TextView advice = ViewBindings.findChildViewById(rootView, id);
            if (advice == null) {
                break missingId;
            }
            // The root is cast to LinearLayout only after every child and the nested binding
            // succeed; another root type throws ClassCastException.
            return new ListitemResultOneFaultBinding((LinearLayout) rootView, title, listitemHintOrFaultPager, message, advice);
        }
        // id still holds the failed lookup; its full resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
