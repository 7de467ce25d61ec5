/*
 * Handles a tap on one gallery grid cell using state held on the adapter. Outside selection mode,
 * it reports the tapped position together with the full item list. In selection mode, it toggles
 * the item in the adapter's selected list and shows or hides the cell overlay to match. It leaves
 * selection mode when the last selected item is removed.
 */
package app.gallery;

import android.view.View;

import com.zentetor.uilib.component.fui.utils.FlirUiExtensionsKt;
import com.zentetor.uilib.component.galleryscreen.GalleryItem;
import com.zentetor.uilib.component.galleryscreen.RecyclerViewAdapter;
import com.zentetor.uilib.component.galleryscreen.RecyclerViewItem;

import java.util.List;

public final class GridItemClickListener implements View.OnClickListener {

    public final RecyclerViewAdapter adapter;

    public final GalleryItem item;

    public final RecyclerViewItem holder;

    public final int position;

    public GridItemClickListener(RecyclerViewAdapter adapter, GalleryItem item, RecyclerViewItem holder, int position) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        boolean isSelectionActive = adapter.selectionActive;
        RecyclerViewAdapter.GridItemSelectedListener listener = adapter.onGridItemSelectedListener;
            if (isSelectionActive) {
                List selectedItems = adapter.selectedItems;
                // selectedItems is the same list mutated below, so the listener later receives the
                // updated contents.
                if (selectedItems.contains(item)) {
                    FlirUiExtensionsKt.hide(this.holder.getLlSelectedOverlay());
                    adapter.selectedItems.remove(item);
                    if (adapter.selectedItems.isEmpty()) {
                        adapter.selectionActive = false;
                    }
                } else {
                    FlirUiExtensionsKt.show(this.holder.getLlSelectedOverlay());
                    adapter.selectedItems.add(item);
                }
                // The flag is true only when every gallery item is selected: with 5 items,
                // selecting the fifth sends true, and deselecting one sends 4 items and false.
                // Emptying the selection still notifies, with an empty list.
                listener.updateSelectedItems(selectedItems, selectedItems.size() == adapter.galleryItems.size());
            } else {
                listener.onItemTapped(this.position, adapter.galleryItems);
            }
    }
}
