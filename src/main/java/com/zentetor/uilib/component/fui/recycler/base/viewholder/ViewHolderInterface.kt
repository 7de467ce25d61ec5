/*
 * Contract for a concrete item view: it inflates its own ViewBinding and fills it with one
 * element, with hooks for selection, updates, clicks and a cancelScopes that does nothing unless
 * overridden.
 */
package com.zentetor.uilib.component.fui.recycler.base.viewholder

import android.content.Context
import androidx.viewbinding.ViewBinding
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.StaggeredClickableItems

interface ViewHolderInterface<T> {
    fun getViewBinding(
        context: Context
    ): ViewBinding

    fun setupWithData(viewBinding: ViewBinding, element: T)
    fun setItemSelectionEnabled(state: Boolean)
    fun onUpdate(update: Any?)
    fun setClickableItems(set: StaggeredClickableItems)
    fun setItemClickListener(listener: FlirUiButtonActionListener)
    fun cancelScopes() {}
}
