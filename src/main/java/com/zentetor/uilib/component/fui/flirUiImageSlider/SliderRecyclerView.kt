/*
 * A RecyclerView set up as a horizontal slider that moves one page at a time over its own images
 * list. setupViewHolder creates the layout manager, adapter and snap helper. setImages refills the
 * list and refreshes the adapter, so it must run afterwards.
 */
package com.zentetor.uilib.component.fui.flirUiImageSlider

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.zentetor.uilib.component.fui.recycler.base.adapter.GeneralAdapterBuilder
import com.zentetor.uilib.component.fui.recycler.base.viewholder.ViewHolderInterface

class SliderRecyclerView : RecyclerView {
    constructor(context: Context?): super(context!!)
    constructor(context: Context?, attrs: AttributeSet?): super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int): super(context!!, attrs, defStyleAttr)

    val images: ArrayList<ImageData> = ArrayList()
    /**
     * Refills the list in place instead of replacing it and reports the new size to action before
     * the refresh. It throws through adapter!! if setupViewHolder has not run yet.
     */
    fun setImages(images: List<ImageData>, action: (Int) -> Unit) {
        this.images.clear()
        this.images.addAll(images)
        action.invoke(this.images.size)
        adapter!!.notifyDataSetChanged()
    }

    fun setupViewHolder(viewHolder: ViewHolderInterface<ImageData>) {
        // PagerSnapHelper settles each scroll on a single item, which gives page-by-page swipes.
        val snapHelper = PagerSnapHelper()
        this.overScrollMode = OVER_SCROLL_NEVER

        this.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
        this.adapter = GeneralAdapterBuilder<ImageData>()
            .setContext(this.context)
            .setViewHolder(viewHolder)
            .setArray(this.images)
            .build()
        // Keeps up to two off-screen item views cached, so swiping back does not need to rebind
        // them.
        this.setItemViewCacheSize(2)
        snapHelper.attachToRecyclerView(this)
    }
}
