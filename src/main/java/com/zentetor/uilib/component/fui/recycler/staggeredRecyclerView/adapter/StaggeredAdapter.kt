package com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.zentetor.uilib.component.fui.recycler.base.viewholder.BasicViewHolder
import com.zentetor.uilib.component.fui.recycler.base.viewholder.ViewHolderFactory
import com.zentetor.uilib.component.fui.recycler.base.viewholder.ViewHolderInterface
import com.zentetor.uilib.component.fui.recycler.model.FlirCard
import com.zentetor.uilib.component.fui.recycler.model.FlirHeader
import com.zentetor.uilib.component.fui.recycler.viewholder.OfflineModeViewHolderFactory
import com.zentetor.uilib.component.fui.recycler.viewholder.fileFolder.FileFolderHeaderViewHolderFactory

/**
 * Adapter used in RecyclerView within FUI
 */
internal class StaggeredAdapter(
    private val context: Context,
    private val viewHolderDataSetter: ViewHolderInterface<FlirCard>
) :
    ListAdapter<FlirCard, BasicViewHolder<FlirCard>>(StaggeredDiffCallback) {

    /**
     * While true, the list shows one offline placeholder row in place of the items; getItemCount
     * and getItemViewType both read this flag.
     */
    private var offlineMode = false

    /**
     * Launch binding for specified data
     */
    override fun onBindViewHolder(holder: BasicViewHolder<FlirCard>, position: Int) {
        // The offline placeholder is bound with no data, and the current list may be empty then,
        // so getItem is not called.
        if (!offlineMode) holder.setupWithData(getItem(position))
    }

    /**
     * Create view holder from type
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BasicViewHolder<FlirCard> {
        // These view types must match getItemViewType: 1 is a header, 2 is the offline
        // placeholder, and anything else is a regular card.
        return when (viewType) {
            1 -> FileFolderHeaderViewHolderFactory(context).getViewHolder() as BasicViewHolder<FlirCard>
            2 -> OfflineModeViewHolderFactory<FlirCard>(context).getViewHolder() as BasicViewHolder<FlirCard>
            else -> ViewHolderFactory(context, viewHolderDataSetter).viewHolder
        }
    }

    /** Checks if suppose to show the offline view or the current [currentList] size*/
    override fun getItemCount(): Int = if (offlineMode) 1 else currentList.size

    /**
     * Return type of view holder, used to create the correct layout and binding for dataset
     *
     * @return 2 in offline mode, 1 if item is [FlirHeader], otherwise 0
     */
    override fun getItemViewType(position: Int): Int {
        // The offline check comes first, so getItem is never called for the placeholder row, even
        // when the list is empty.
        return if (offlineMode) 2 else if (getItem(position) is FlirHeader) 1 else 0
    }

    /**
     * Replaces the shown items and the mode in one call. updateParameters is passed unchanged to
     * the data setter and may be null.
     */
    fun onDataSetChanged(
        newItems: ArrayList<FlirCard>,
        forceUpdate: Boolean,
        showOfflineContent: Boolean,
        updateParameters: Any? = null
    ) {
        // Leaving offline mode is set before submitting, so the queries that follow the update see
        // it, and the placeholder row is dropped at once; entering offline mode waits until the new
        // list is committed.
        if (!showOfflineContent && offlineMode) {
            offlineMode = false
            notifyDataSetChanged()
        }

        // Runs before the list is submitted, so rows bound for the new list use the updated
        // parameters.
        viewHolderDataSetter.onUpdate(updateParameters)

        submitList(newItems) {
            if (showOfflineContent && !offlineMode) {
                offlineMode = true
                notifyDataSetChanged()
            }
        }
        // A change of mode alone may leave the diff with nothing to report; forceUpdate redraws
        // every row.
        if (forceUpdate) notifyDataSetChanged()
    }

    companion object
}
