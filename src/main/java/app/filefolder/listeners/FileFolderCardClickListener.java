/*
 * Routes clicks on a file/folder card to the holder's action listener as typed events. The
 * constructor captures the holder, the card view and the card's data. onClick then picks the event
 * from the variant and, for clicks on the card itself, from the holder's selection mode at the
 * moment of the click. Nothing is sent when the holder has no action listener.
 */
package app.filefolder.listeners;

import android.view.View;

import com.zentetor.uilib.component.fui.FlirUiButtonActionListener;
import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard;
import com.zentetor.uilib.component.fui.recycler.viewholder.FileFolderCardClickEvent;
import com.zentetor.uilib.component.fui.recycler.viewholder.FileFolderCardEvents;
import com.zentetor.uilib.component.fui.recycler.viewholder.FileFolderViewHolder;

public final class FileFolderCardClickListener implements View.OnClickListener {
    public final FlirFileFolderCard data;
    /** 0 handles the options button; any other value handles a click on the card itself. */
    public final int variant;
    public final FileFolderViewHolder holder;
    /**
     * The card view reported to the listener. onClick passes this captured view, not the view
     * Android hands to it.
     */
    public final View view;

    public FileFolderCardClickListener(FileFolderViewHolder holder, View view, FlirFileFolderCard data, int variant) {
        this.variant = variant;
        this.holder = holder;
        this.view = view;
        this.data = data;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0: {
                // The listener is read from the holder on each click, so a listener set or
                // replaced after construction is still reached.
                FlirUiButtonActionListener listener = this.holder.actionListener;
                if (listener != null) {
                    // Options clicks ignore selection mode and always send ITEM_CLICK_OPTIONS.
                    listener.onClick(this.view, new FileFolderCardEvents(FileFolderCardClickEvent.ITEM_CLICK_OPTIONS, this.data, false, 4, null));
                }
                return;
            }
            default: {
                // In selection mode a click toggles the selection instead of opening the item
                if (this.holder.selectionMode) {
                    FlirUiButtonActionListener listener = this.holder.actionListener;
                    if (listener != null) {
                        listener.onClick(this.view, new FileFolderCardEvents(FileFolderCardClickEvent.ITEM_SELECTED, this.data, false, 4, null));
                    }
                } else {
                    FlirUiButtonActionListener listener = this.holder.actionListener;
                    if (listener != null) {
                        listener.onClick(this.view, new FileFolderCardEvents(FileFolderCardClickEvent.ITEM_CLICKED, this.data, false, 4, null));
                    }
                }
                return;
            }
        }
    }
}
