package com.zentetor.welrera.view;

import android.database.DataSetObserver;

/**
 * Rebuilds a LinearListView's children whenever its adapter's data changes or is invalidated.
 */
final class AdapterDataSetObserver extends DataSetObserver {
    private final LinearListView listView;

    AdapterDataSetObserver(LinearListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        listView.populateChildViews();
    }

    @Override
    public void onInvalidated() {
        listView.populateChildViews();
    }
}
