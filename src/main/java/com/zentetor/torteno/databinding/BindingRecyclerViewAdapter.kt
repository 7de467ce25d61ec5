/*
 * RecyclerView adapter over a fixed list of mixed-type items, choosing each row's holder through
 * ViewTypeMapper by the item's class. getItemViewType hashes the canonical class name, the same
 * value ViewTypeMapper computes, so each item class shown needs a mapper or creation throws.
 */
package com.zentetor.torteno.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

class BindingRecyclerViewAdapter(
        private val viewTypeMappers: List<ViewTypeMapper>,
        private val items: List<kotlin.Any> )
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigned in onCreateViewHolder, which RecyclerView runs before binding the holder it
     * creates.
     */
    private lateinit var lifecycleOwner: LifecycleOwner

    override fun getItemCount(): Int = items.size

    // Define Item viewTypes by hashing item class name
    override fun getItemViewType(position: Int): Int = items[position].javaClass.canonicalName.hashCode()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BindingViewHolder
        val item = items[position]
        viewHolder.bind(item, lifecycleOwner)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The parent's context must itself be a LifecycleOwner, such as an activity, or this cast
        // fails.
        lifecycleOwner = parent.context as LifecycleOwner

        val inflater = LayoutInflater.from(parent.context)
        val viewTypeMapper = viewTypeMappers.firstOrNull { it.viewType == viewType }
        if (viewTypeMapper != null) return viewTypeMapper.getViewHolder(inflater, parent)
        else {
            throw RuntimeException("Unknown viewType $viewType")
        }
    }
}
