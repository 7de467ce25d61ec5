/*
 * Handles long presses for two kinds of list item, chosen by variant. For a file/folder card, a
 * long press outside selecting mode sends ITEM_SELECTED through the holder's item click listener.
 * For a gallery grid item, it adds the item to the adapter's selection. The three Object fields
 * hold different types per variant and are cast in onLongClick, so an instance built with a
 * mismatched set throws ClassCastException on the first long press.
 */
package app.filefolder.listeners;

import android.view.View;

import com.zentetor.uilib.component.fui.FlirUiButtonActionListener;
import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard;
import com.zentetor.uilib.component.fui.recycler.viewholder.FileFolderCardClickEvent;
import com.zentetor.uilib.component.fui.recycler.viewholder.FileFolderCardEvents;
import com.zentetor.uilib.component.fui.recycler.viewholder.FileFolderViewHolder;
import com.zentetor.uilib.component.fui.utils.FlirUiExtensionsKt;
import com.zentetor.uilib.component.galleryscreen.GalleryItem;
import com.zentetor.uilib.component.galleryscreen.RecyclerViewAdapter;
import com.zentetor.uilib.component.galleryscreen.RecyclerViewItem;

import java.util.List;

public final class FileFolderCardLongClickListener implements View.OnLongClickListener {
    public final Object first;
    /** 0 handles a file/folder card; any other value handles a gallery grid item. */
    public final int variant;
    public final Object second;
    public final Object third;

    public FileFolderCardLongClickListener(Object first, Object second, int variant, Object third) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (this.variant) {
            case 0: {
                FileFolderViewHolder holder = (FileFolderViewHolder) this.first;
                View cardView = (View) this.second;
                FlirFileFolderCard data = (FlirFileFolderCard) this.third;
                boolean handled;
                // The press is consumed only outside selecting mode. When already selecting, it
                // returns false and leaves the press to the view's ordinary click handling.
                if (!holder.selecting) {
                    FlirUiButtonActionListener listener = holder.itemClickListener;
                    if (listener != null) {
                        listener.onClick(cardView, new FileFolderCardEvents(FileFolderCardClickEvent.ITEM_SELECTED, data, false));
                    }
                    // Returns true even when no listener is set, so the press is still consumed.
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            }
            default: {
                RecyclerViewAdapter adapter = (RecyclerViewAdapter) this.first;
                GalleryItem item = (GalleryItem) this.second;
                RecyclerViewItem itemView = (RecyclerViewItem) this.third;
                // The contains check keeps an item from being added twice. Pressing an already
                // selected item changes nothing but still consumes the press.
                if (!adapter.selectedItems.contains(item)) {
                    adapter.selectedItems.add(item);
                    RecyclerViewAdapter.GridItemSelectedListener listener = adapter.onGridItemSelectedListener;
                    List selected = adapter.selectedItems;
                    // The flag tells whether every item is now selected. For example, 3 selected
                    // out of 3 gallery items gives true, and 2 out of 3 gives false.
                    listener.updateSelectedItems(selected, selected.size() == adapter.galleryItems.size());
                    FlirUiExtensionsKt.show(itemView.getLlSelectedOverlay());
                    adapter.selectionActive = true;
                }
                return true;
            }
        }
    }
}
