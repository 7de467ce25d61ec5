/*
 * Wraps a ListView whose rows come from a GridPreviewAdapter and keeps a multi-select state of its
 * own. One ItemClickHandler is set as both click and long-click listener on the adapter. A long
 * click enters selection mode and checks that row, later clicks toggle rows, and selection mode
 * ends once nothing is checked. Every change of checkedPositions goes through
 * updateAdapterSelection, which reports it to the MultiChoiceListener and hands the same array to
 * the adapter for redrawing. The listener must therefore be set before any click or selection
 * call.
 */
package com.zentetor.welrera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;


/**
 * Keeps its own checked positions instead of ListView choice mode. The adapter must be a
 * GridPreviewAdapter, because it is cast.
 */
public final class GridPreviewListView extends ListView {
    /**
     * One instance serves as both click and long-click listener and holds the selection-mode flag.
     */
    public final ItemClickHandler itemHandler = new ItemClickHandler();

    public MultiChoiceListener multiChoiceListener;

    /**
     * Checked positions map to true. onItemClick deletes a position when it is unchecked, but an
     * array passed to setCheckedItemPositions may also hold false values, which hasCheckedItems
     * and getCheckedItemCount skip.
     */
    public SparseBooleanArray checkedPositions = new SparseBooleanArray();

    public GridPreviewListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelector(android.R.color.transparent);
        setDivider(null);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Blocked so that every adapter gets the click wiring done in setGridAdapter.
        throw new UnsupportedOperationException("Use setGridAdapter");
    }

    public final void setGridAdapter(GridPreviewAdapter adapter) {
        super.setAdapter(adapter);
        if (getWidth() > 0) {
            // Computed only once the view has a width. Example: width 1080, padding 20 on each
            // side, columnWidth 200 gives 1040 / 200 = 5 columns, and the remainder is dropped.
            adapter.columnCount = (getWidth() - getPaddingLeft() - getPaddingRight()) / adapter.columnWidth;
        }
        adapter.clickListener = itemHandler;
        adapter.longClickListener = itemHandler;
    }

    public void clearSelection() {
        itemHandler.setSelectionMode(false);
        checkedPositions.clear();
        // multiChoiceListener must be non-null here and in every method that calls
        // updateAdapterSelection.
        multiChoiceListener.onSelectionModeChanged(false);
        updateAdapterSelection();
    }

    public void enterSelectionMode() {
        itemHandler.setSelectionMode(true);
        multiChoiceListener.onSelectionModeChanged(true);
    }

    public final void updateAdapterSelection() {
        multiChoiceListener.onCheckedItemsChanged(checkedPositions);
        GridPreviewAdapter adapter = (GridPreviewAdapter) getAdapter();
        // The adapter gets the same array object, not a copy, so later in-place changes reach it
        // at its next notify.
        adapter.checkedPositions = checkedPositions;
        adapter.notifyDataSetChanged();
    }

    public boolean hasCheckedItems() {
        if (checkedPositions != null) {
            for (int i = 0; i < checkedPositions.size(); i++) {
                if (checkedPositions.valueAt(i)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isSelectionMode() {
        return itemHandler.getSelectionMode();
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemHandler.setDelegate(listener);
        // The delegate is stored even without an adapter; setGridAdapter installs the handler once
        // an adapter is set.
        if (getAdapter() != null) {
            ((GridPreviewAdapter) getAdapter()).clickListener = itemHandler;
        }
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int getCheckedItemCount() {
        int count = 0;
        for (int i = 0; i < checkedPositions.size(); i++) {
            if (checkedPositions.valueAt(i)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public SparseBooleanArray getCheckedItemPositions() {
        return checkedPositions;
    }

    public void setCheckedItemPositions(SparseBooleanArray checked) {
        checkedPositions = checked;
        updateAdapterSelection();
    }

    public void setOnMultiChoiceStateChangeListener(MultiChoiceListener listener) {
        this.multiChoiceListener = listener;
    }

    public void checkAll() {
        // Marks positions 0 to getItemCount()-1; entries at other positions stay as they were.
        for (int i = 0; i < ((GridPreviewAdapter) getAdapter()).getItemCount(); i++) {
            checkedPositions.put(i, true);
        }
        updateAdapterSelection();
    }

    public void uncheckAll() {
        checkedPositions.clear();
        updateAdapterSelection();
    }

    public interface MultiChoiceListener {
        void onCheckedItemsChanged(SparseBooleanArray checkedItemPositions);

        void onSelectionModeChanged(boolean checkState);
    }

    class ItemClickHandler implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
        public boolean selectionMode = false;
        public AdapterView.OnItemClickListener delegate;

        public ItemClickHandler() {
        }

        protected void setSelectionMode(boolean selectionMode) {
            this.selectionMode = selectionMode;
        }

        protected boolean getSelectionMode() {
            return selectionMode;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (selectionMode) {
                // In selection mode a click toggles the row: a checked position is removed and an
                // unchecked one is added as true.
                if (checkedPositions.get(position)) {
                    checkedPositions.delete(position);
                } else {
                    checkedPositions.append(position, true);
                }
            }
            // Runs on every click, in either mode, so the listener is told about each one.
            updateAdapterSelection();
            if (!selectionMode) {
                // Outside selection mode the click is forwarded, so a delegate must have been set
                // through setOnItemClickListener.
                delegate.onItemClick(parent, view, position, id);
            }
            // The array is empty after the last row is unchecked, and also after any normal click
            // with nothing checked. In both cases clearSelection runs and reports selection mode
            // false.
            if (checkedPositions.size() == 0) {
                clearSelection();
            }
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Only the long click that starts selection mode is consumed; later long clicks return
            // false.
            if (!selectionMode) {
                enterSelectionMode();
                checkedPositions.append(position, true);
                updateAdapterSelection();
                return true;
            }
            return false;
        }

        protected void setDelegate(AdapterView.OnItemClickListener listener) {
            this.delegate = listener;
        }
    }
}
