package com.zentetor.welrera.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

/**
 * Builds one child view per adapter item, all at once, with no recycling.
 */
public class LinearListView extends LinearLayout {

    public Adapter adapter;

    public DataSetObserver adapterObserver = new AdapterDataSetObserver(this);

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
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.adapter != null) {
            // The observer refers to this view, so it is unregistered once the view leaves the
            // window.
            this.adapter.unregisterDataSetObserver(this.adapterObserver);
        }
    }

    public void setAdapter(Adapter adapter) {

        // Passing the same adapter again does not rebuild the children.
        if(this.adapter == adapter) {
            return;
        }

        this.adapter = adapter;

        if(this.adapter != null) {
            this.adapter.registerDataSetObserver(adapterObserver);
        }

        populateChildViews();
    }

    public final void populateChildViews() {

        // Every rebuild drops all children and calls getView with no convertView, so each item
        // view is created fresh.
        removeAllViews();

        if(adapter == null) {
            return;
        }

        final int itemCount = adapter.getCount();

        for(int i = 0 ; i < itemCount ; i++) {
            final View childView = adapter.getView(i, null, this);
            // Null item views are skipped, so a child index can differ from its adapter position.
            if(childView != null) {
                addView(childView);
            }
        }

        requestLayout();
    }
}
