/*
 * Draws horizontal dividers under the children of a FlirUIStaggeredRecyclerView, skipping header
 * positions, the item just before the second header and the last attached child. The drawable
 * comes from setDrawable, which must run before the first draw because the field is lateinit. Each
 * divider spans from a density-scaled left inset to the full width of the view.
 */
package com.zentetor.uilib.component.fui.recycler.separator

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.recycler.staggeredRecyclerView.FlirUIStaggeredRecyclerView

class FlirFileFolderSeparator : DividerItemDecoration {
    private lateinit var divider: Drawable
    private val context: Context

    constructor(context: Context, orientation: Int) : super(context, orientation) {
        this.context = context
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager
        if (layoutManager == null) {
            super.onDraw(canvas, parent, state)
            return
        }
        // The cast is unchecked, so attaching this decoration to any other RecyclerView throws
        // ClassCastException.
        val view = parent as FlirUIStaggeredRecyclerView
        val margins: Int =
            context.resources.getInteger(R.integer.fui_separator_width_percentage)
        val metrics = Resources.getSystem().displayMetrics
        // The resource integer is scaled by density as dp: 16 on a 2.0 density screen gives a 32
        // px left inset.
        val dpMargins = margins * metrics.density
        val left = dpMargins.toInt()
        val right = view.width
        val headerItemsPosition = view.getHeaderItemsPosition()
        if (headerItemsPosition.size > 1) {
            // Adding the position just before the second header also removes the divider between
            // that item and the header.
            headerItemsPosition.add(headerItemsPosition[1] - 1)
        }
        // No divider is drawn below the last child
        val lastChildPosition = view.childCount - 2
        // With five children attached, the loop visits indexes 0 to 3.
        var i = 0
        while (i <= lastChildPosition) {
            val viewPosition = parent.getChildAdapterPosition(parent.getChildAt(i))
            // Children with no adapter position (-1) still get a divider.
            if (viewPosition == -1 || !headerItemsPosition.contains(viewPosition)) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                val top = child.bottom + params.bottomMargin
                val bottom = top + divider.intrinsicHeight
                divider.setBounds(left, bottom - divider.intrinsicHeight, right, bottom)
                divider.draw(canvas)
            }
            i++
        }
    }

    override fun setDrawable(drawable: Drawable) {
        super.setDrawable(drawable)
        divider = drawable
    }
}
