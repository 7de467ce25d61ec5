package com.zentetor.databinding

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A list row over a data binding; bind puts the item into the binding.
 */
abstract class BindingViewHolder<T>(open val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
    abstract fun bind(item: T)
}
