package com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.adapter

import androidx.recyclerview.widget.DiffUtil
import com.zentetor.uilib.component.fui.recycler.model.FlirCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFileCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFileFolderCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFileHeader
import com.zentetor.uilib.component.fui.recycler.model.FlirFolderCard
import com.zentetor.uilib.component.fui.recycler.model.FlirFolderHeader
import com.zentetor.uilib.component.fui.recycler.model.FlirHeader

/**
 * Compares [FlirCard] items to find out which have changed
 *
 * Used in [ListAdapter]
 */
internal object StaggeredDiffCallback : DiffUtil.ItemCallback<FlirCard>() {

    /**
     * Compare data
     *
     * @param oldItem Item from [List]
     * @param newItem Item from [List]
     * @return true only if item has not changed
     */
    override fun areContentsTheSame(oldItem: FlirCard, newItem: FlirCard): Boolean {
        // DiffUtil calls this only after areItemsTheSame has matched the header text or file
        // folder id. Contents then use equals(), and only when both items are the same concrete
        // type.
        return if (oldItem is FlirFileHeader && newItem is FlirFileHeader) {
            oldItem == newItem
        } else if (oldItem is FlirFolderHeader && newItem is FlirFolderHeader) {
            oldItem == newItem
        } else if (oldItem is FlirFileCard && newItem is FlirFileCard) {
            oldItem == newItem
        } else if (oldItem is FlirFolderCard && newItem is FlirFolderCard) {
            oldItem == newItem
        } else {
            // Any other pairing never counts as unchanged, so the row is always rebound.
            false
        }
    }

    /**
     * Compare item Id
     *
     * @param oldItem Item from [List]
     * @param newItem Item from [List]
     * @return true only if Item Id is the same
     */
    override fun areItemsTheSame(
        oldItem: FlirCard,
        newItem: FlirCard
    ) = when (oldItem) {
        is FlirHeader -> oldItem.header
        is FlirFileFolderCard -> oldItem.flirFile.flirFileFolderId
    } == when (newItem) {
        is FlirHeader -> newItem.header
        is FlirFileFolderCard -> newItem.flirFile.flirFileFolderId
    }
}
