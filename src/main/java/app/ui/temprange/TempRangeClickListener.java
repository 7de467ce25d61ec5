/*
 * Selects one row of a TempRangeRecyclerAdapter on click: it stores the row's position, fixed when
 * the listener was built, as selectedIndex, redraws every item, then notifies the adapter's
 * listener with true.
 */
package app.ui.temprange;

import android.view.View;

import com.zentetor.uilib.component.temprange.TempRangeRecyclerAdapter;

public final class TempRangeClickListener implements View.OnClickListener {
    public final TempRangeRecyclerAdapter adapter;
    public final int position;

    public TempRangeClickListener(TempRangeRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
        adapter.listener.tempRangeSelected(position, true);
    }
}
