/*
 * Inflates one ViewBinding through the given ViewHolderInterface at construction, sizes its root
 * to full width and content height for a staggered grid, and wraps that binding in a
 * BasicViewHolder whose setupWithData forwards to the interface.
 */
package com.zentetor.uilib.component.fui.recycler.base.viewholder

import android.content.Context
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBinding
import com.zentetor.uilib.component.fui.utils.remove

class ViewHolderFactory<T>(
    context: Context,
    val dataSetter: ViewHolderInterface<T>
) {
    private val viewBinding: ViewBinding
    init {
        viewBinding = dataSetter.getViewBinding(context)
        val customLayoutParams = StaggeredGridLayoutManager.LayoutParams(
            StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
            StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT
        )
        viewBinding.root.layoutParams = customLayoutParams
    }

    val emptyViewHolder: BasicViewHolder<T>
        get() = run {
            // Calls the remove() extension on the root, then builds the ordinary holder from the
            // same binding.
            viewBinding.root.remove()
            viewHolder
        }

    val viewHolder: BasicViewHolder<T>
        get() = object : BasicViewHolder<T>(viewBinding) {
            override fun setupWithData(element: T) {
                dataSetter.apply {
                    setupWithData(viewBinding, element)
                }
            }
        }
}
