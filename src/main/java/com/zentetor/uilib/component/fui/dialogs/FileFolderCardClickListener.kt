/*
 * Forwards a click on a file or folder card to the adapter's result item listener, wrapping the
 * card in an event whose kind depends on the mode fixed at construction.
 */
package com.zentetor.uilib.component.fui.dialogs

import android.view.View
import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard
import com.zentetor.uilib.component.fui.recycler.viewholder.FileFolderCardClickEvent
import com.zentetor.uilib.component.fui.recycler.viewholder.FileFolderCardEvents

class FileFolderCardClickListener(
    private val adapter: SearchResultItemsAdapter,
    private val card: FlirFileFolderCard,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            // Mode 0 reports a plain item click and any other value reports an options click; v
            // must not be null or this throws.
            0 -> adapter.resultItemClickListener.onClick(v!!, FileFolderCardEvents(FileFolderCardClickEvent.ITEM_CLICKED, card))
            else -> adapter.resultItemClickListener.onClick(v!!, FileFolderCardEvents(FileFolderCardClickEvent.ITEM_CLICK_OPTIONS, card))
        }
    }
}
