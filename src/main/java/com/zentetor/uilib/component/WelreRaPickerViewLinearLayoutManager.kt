/*
 * Replaces the default smooth scroll with a LinearSmoothScroller whose pace comes from the speed
 * field, then starts it on this layout manager.
 */
package com.zentetor.uilib.component

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class WelreRaPickerViewLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean, val speed: Float = 200f) : LinearLayoutManager(context, orientation, reverseLayout)
{
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int)
    {
        val scroller = object : LinearSmoothScroller(recyclerView.context)
        {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float
            {
                // Result is milliseconds per pixel: the default 200 on a 400 dpi screen gives 0.5
                // ms per pixel, so a larger speed means a slower scroll.
                return speed / displayMetrics.densityDpi
            }
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
