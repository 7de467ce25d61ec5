/*
 * Supplies full-width section header rows for a RecyclerView card list. getViewHolder inflates the
 * header layout, gives it StaggeredGridLayoutManager params, and wraps it in the inner holder. The
 * inner holder shows the header's string resource when data is bound.
 */
package com.zentetor.uilib.component.fui.recycler.viewholder.fileFolder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zentetor.uilib.component.fui.recycler.base.viewholder.BasicViewHolder
import com.zentetor.uilib.component.fui.recycler.model.FlirCard
import com.zentetor.uilib.component.fui.recycler.model.FlirHeader
import com.zentetor.uilib.databinding.FlirUiCardListHeaderBinding

class FileFolderHeaderViewHolderFactory constructor(private val context: Context) {

    /**
     * Inflated with no parent, so no layout params come from a parent. The FlirHeader holder is
     * cast to a FlirCard holder so it fits a card-typed adapter.
     */
    fun getViewHolder(): BasicViewHolder<FlirCard> = FlirFileFolderHeaderViewHolder(FlirUiCardListHeaderBinding.inflate(LayoutInflater.from(context), null, false).also {
        // isFullSpan makes the header take the whole row in a staggered grid, above every column,
        // and not sit in a single column.
        it.root.layoutParams = StaggeredGridLayoutManager.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).also { it.isFullSpan = true }
    }) as BasicViewHolder<FlirCard>

    inner class FlirFileFolderHeaderViewHolder(private val binding: FlirUiCardListHeaderBinding) : BasicViewHolder<FlirHeader>(binding) {

        override fun setupWithData(element: FlirHeader) {
            // element.header is used as a string resource ID, so it must name an existing string
            // or getString throws.
            binding.tvHeader.text = itemView.context.resources.getString(element.header)
        }
    }
}
