/*
 * A LinearLayout that shows every item of an Adapter as a plain child view, with no scrolling or
 * view recycling. adapterObserver is registered on the adapter, and observerRegistered tracks this
 * so no path registers it twice. populateChildViews rebuilds all children from scratch.
 */
package com.zentetor.welrera.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

public class LinearListView extends LinearLayout {

    public Adapter adapter;

    public DataSetObserver adapterObserver = new AdapterDataSetObserver(this);

    private boolean observerRegistered;

    public LinearListView(Context context) {
        super(context);
    }

    public LinearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.adapter != null && !this.observerRegistered) {
            this.adapter.registerDataSetObserver(this.adapterObserver);
            this.observerRegistered = true;
            populateChildViews();
        }
    }

    /**
     * Unregistering on detach stops the adapter from referencing this view while it is off-screen;
     * onAttachedToWindow re-registers and repopulates to pick up changes missed in between.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.adapter != null && this.observerRegistered) {
            this.adapter.unregisterDataSetObserver(this.adapterObserver);
            this.observerRegistered = false;
        }
    }

    /**
     * Setting the same adapter again does nothing. Otherwise the old adapter's observer is removed
     * before the new one is registered, and the children are rebuilt, or just cleared if the new
     * adapter is null.
     */
    public void setAdapter(Adapter adapter) {

        if(this.adapter == adapter) {
            return;
        }

        if(this.adapter != null && observerRegistered) {
            this.adapter.unregisterDataSetObserver(adapterObserver);
            observerRegistered = false;
        }

        this.adapter = adapter;

        if(this.adapter != null) {
            this.adapter.registerDataSetObserver(adapterObserver);
            observerRegistered = true;
        }

        populateChildViews();
    }

    public final void populateChildViews() {

        removeAllViews();

        if(adapter == null) {
            return;
        }

        final int itemCount = adapter.getCount();

        for(int i = 0 ; i < itemCount ; i++) {
            // convertView is always null, so the adapter builds a new view for each item on every
            // rebuild; a null view is skipped.
            final View childView = adapter.getView(i, null, this);
            if(childView != null) {
                addView(childView);
            }
        }

        requestLayout();
    }
}
