/*
 * Builds a view holder for the offline-mode item from a freshly inflated layout whose params span
 * every staggered-grid column and fill the parent in both directions, so the item takes the whole
 * list area.
 */
package com.zentetor.uilib.component.fui.recycler.viewholder

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBinding
import com.zentetor.uilib.component.fui.recycler.base.viewholder.BasicViewHolder
import com.zentetor.uilib.databinding.FlirUiOfflineModeItemBinding

class OfflineModeViewHolderFactory<T>(private val context: Context) {

    fun getViewHolder(): BasicViewHolder<T> {

        val binding: FlirUiOfflineModeItemBinding =
            FlirUiOfflineModeItemBinding.inflate(LayoutInflater.from(context), null, false)
        val layoutParams = StaggeredGridLayoutManager.LayoutParams(
            StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
            StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT
        )
        // Full span makes the item ignore the column count and occupy an entire row.
        layoutParams.isFullSpan = true
        binding.root.layoutParams = layoutParams

        return OfflineModeViewHolder(binding)
    }

    /**
     * Wraps the given binding with no behavior beyond BasicViewHolder's.
     */
    inner class OfflineModeViewHolder<T>(itemView: ViewBinding) :
        BasicViewHolder<T>(itemView)
}
