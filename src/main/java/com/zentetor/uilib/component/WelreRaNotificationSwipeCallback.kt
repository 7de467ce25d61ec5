/*
 * Paints a coloured strip in the gap an item leaves while it is swiped, then lets ItemTouchHelper
 * draw the moved item over it. Subclasses supply onSwiped, which handles a finished swipe.
 */
package com.zentetor.uilib.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets a notification be swiped away to either side, drawing [backgroundColor] behind it while it
 * moves. No drag directions, so notifications cannot be reordered.
 */
abstract class WelreRaNotificationSwipeCallback(val context: Context, val backgroundColor: Int) :
        ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    private val background = ColorDrawable()

    /**
     * Always false, so a drag never moves an item.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

    override fun onChildDraw(canvas: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val itemView = viewHolder.itemView
        background.color = backgroundColor
        // A right swipe (dX > 0) uncovers the left edge, so dX 120 fills left to left + 120. A
        // left swipe has a negative dX, so right + dX lies left of right.
        if (dX > 0) {
            background.setBounds(itemView.left, itemView.top, itemView.left + dX.toInt(), itemView.bottom)
        } else {
            background.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
        }
        // The strip is drawn before super so the item view lands on top of it.
        background.draw(canvas)
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
