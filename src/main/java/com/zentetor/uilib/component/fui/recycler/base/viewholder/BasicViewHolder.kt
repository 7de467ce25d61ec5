package com.zentetor.uilib.component.fui.recycler.base.viewholder

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Base ViewHolder class for the app
 *
 * **Subclass with**: [BasicViewHolder]
 *
 * **Implement**: [setupWithData]
 *
 * Override with anonymous object:
 *
 *         BasicViewHolder<{dataType}>(itemView: ViewBinding) {
 *              override fun setupWithData(element: {dataType}) {
 *
 *              }
 *         }
 *
 * @param itemView the typed ViewBinding of the view to render
 */
abstract class BasicViewHolder<T>(itemView: ViewBinding) :
    RecyclerView.ViewHolder(itemView.root) {

    /**
     * The default does nothing, so a subclass that skips overriding renders its binding unchanged.
     */
    open fun setupWithData(element: T) {
    }
}
