/*
 * Serves a GeneralAdapterBuilder's list to a RecyclerView: item count and data come from the
 * builder's list, and each new holder comes from the builder's viewHolder property.
 */
package com.zentetor.uilib.component.fui.recycler.base.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zentetor.uilib.component.fui.recycler.base.viewholder.BasicViewHolder

class GeneralAdapter<T>(private val builder: GeneralAdapterBuilder<T>) :
    RecyclerView.Adapter<BasicViewHolder<T>>() {
    override fun onBindViewHolder(uncastHolder: BasicViewHolder<T>, position: Int) {
        with(builder) {
            // Binding is skipped whenever the list is null or empty.
            if (list != null && list!!.isNotEmpty()) {
                with(uncastHolder) {
                    setupWithData(getData(position))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasicViewHolder<T> {
        return builder.viewHolder
    }

    override fun getItemCount() = with(builder) { list!!.size }
}
