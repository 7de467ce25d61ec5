/*
 * Ties one item class to a layout and a holder class. viewType hashes the class's canonical name
 * to match the adapter's getItemViewType, and getViewHolder inflates the layout, binds it and
 * creates the holder by reflection.
 */
package com.zentetor.torteno.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

class ViewTypeMapper(dataHolderClass: Class<*>, @LayoutRes val layoutRes: Int, private val viewHolderClass: Class<*>) {

    val viewType: Int = dataHolderClass.canonicalName.hashCode()

    fun getViewHolder(inflater: LayoutInflater, parent: ViewGroup?): BindingViewHolder {
        val view = inflater.inflate(layoutRes, parent, false)

        // get the first constructor
        val viewHolderCtor = viewHolderClass.constructors[0]

        // The first public constructor must accept only the ViewDataBinding; the order of
        // Class.constructors is unspecified, so holders need exactly one.
        return viewHolderCtor.newInstance(DataBindingUtil.bind<ViewDataBinding>(view)) as BindingViewHolder
    }
}
