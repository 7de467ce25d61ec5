/*
 * Collects a context, a ViewHolderInterface and a data list, then build() wraps this builder
 * itself in a GeneralAdapter, which reads the list and holders from it afterwards. Setters return
 * the builder so calls can chain; context and interface must be set before viewHolder is read, or
 * the non-null assertions throw.
 */
package com.zentetor.uilib.component.fui.recycler.base.adapter

import android.content.Context
import com.zentetor.uilib.component.fui.recycler.base.viewholder.BasicViewHolder
import com.zentetor.uilib.component.fui.recycler.base.viewholder.ViewHolderFactory
import com.zentetor.uilib.component.fui.recycler.base.viewholder.ViewHolderInterface

/**
 * This is a builder to build Generic Adapters for your custom ViewHolders
 *
 * Usage:
 *
 * val newAdapter = GeneralAdapterBuilder<CustomObj>()
 *                     .setContext(context: Context)
 *                     .setViewHolder(customInterface: ViewHolderInterface<CustomObj>)
 *                     .setArray(data: ArrayList<CustomObj>)
 *                     .build()
 */
open class GeneralAdapterBuilder<T> {

    private var context: Context? = null
    private var viewHolderInterface: ViewHolderInterface<T>? = null
    var list: java.util.ArrayList<T>? = null

    fun setContext(context: Context) = apply { this.context = context }
    fun setViewHolder(viewHolder: ViewHolderInterface<T>) = apply { this.viewHolderInterface = viewHolder }
    /**
     * The list is stored by reference, so the adapter sees later changes to that same list without
     * a rebuild.
     */
    fun setArray(array: java.util.ArrayList<T>?) = apply { list = array }
    fun getData(pos: Int): T {
        return list!![pos]
    }


    fun build(): GeneralAdapter<T> {
        return GeneralAdapter(this)
    }

    val viewHolder: BasicViewHolder<T>
        get() {
            // A non-empty list yields a data holder; a null or empty list yields the factory's
            // empty holder.
            return if (list != null && list!!.isNotEmpty()) {
                ViewHolderFactory(context!!, viewHolderInterface!!).viewHolder
            } else {
                ViewHolderFactory(context!!, viewHolderInterface!!).emptyViewHolder
            }
        }
}
