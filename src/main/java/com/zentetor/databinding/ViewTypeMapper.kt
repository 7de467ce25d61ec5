package com.zentetor.databinding

import androidx.annotation.LayoutRes

/**
 * Ties a kind of list item to the layout that shows it and the holder that binds it.
 */
class ViewTypeMapper(
    val itemClass: Class<*>,
    @LayoutRes val layoutId: Int,
    val holderClass: Class<out BindingViewHolder<*>>
)
