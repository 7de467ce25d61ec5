/*
 * Base holder that binds one item into its layout under variableId, attaches the lifecycle owner
 * so observable data updates, then applies the changes immediately.
 */
package com.zentetor.torteno.databinding

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

abstract class BindingViewHolder(val variableId: Int, private val binding: ViewDataBinding)
    : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: Any?, lifecycleOwner: LifecycleOwner) {
        binding.setVariable(variableId, item)
        binding.lifecycleOwner = lifecycleOwner
        binding.executePendingBindings()
    }
}
