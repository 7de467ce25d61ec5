package com.zentetor.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows a list of items, each through the layout and holder its ViewTypeMapper names. The list is
 * read live; the owner notifies the adapter of changes.
 */
class BindingRecyclerViewAdapter(
    private val viewTypeMap: List<ViewTypeMapper>,
    private val items: List<Any>
) : RecyclerView.Adapter<BindingViewHolder<Any>>() {

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        viewTypeMap.indexOfFirst { it.itemClass.isInstance(items[position]) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<Any> {
        val mapper = viewTypeMap[viewType]
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), mapper.layoutId, parent, false)
        val constructor = mapper.holderClass.constructors.first { it.parameterTypes.size == 1 }
        @Suppress("UNCHECKED_CAST")
        return constructor.newInstance(binding) as BindingViewHolder<Any>
    }

    override fun onBindViewHolder(holder: BindingViewHolder<Any>, position: Int) {
        holder.bind(items[position])
    }
}
