package com.zentetor.uilib.component.fui.recycler.separator

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * Divider between the rows of the library search results, drawn with the given drawable.
 */
class FlirSearchResultsSeparator(context: Context, drawable: Drawable) : DividerItemDecoration(context, VERTICAL) {
    init {
        setDrawable(drawable)
    }
}
