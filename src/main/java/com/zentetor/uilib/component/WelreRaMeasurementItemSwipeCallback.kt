/*
 * Provides an ItemTouchHelper callback that allows only leftward swipes. While an item slides, it
 * paints a colored strip and a trash icon in the gap revealed to the item's right. Subclasses
 * still supply onMove and onSwiped. getSwipeDirs reads each row's view tag and disables swiping
 * for HEADER rows. The drawable and dimensions are looked up on every draw call.
 */
package com.zentetor.uilib.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.zentetor.uilib.R

abstract class WelreRaMeasurementItemSwipeCallback(val context: Context, val backgroundColor: Int) :
        ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    private val background: ColorDrawable
    private val clearPaint: Paint

    init {
        background = ColorDrawable()
        clearPaint = Paint()
        // CLEAR mode makes the pixels this paint covers transparent instead of drawing a color.
        clearPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.CLEAR))
    }

    override fun onChildDraw(canvas: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {

        val itemView = viewHolder.itemView
        // When the item has settled and is not being dragged, this skips the background and icon
        // and only runs the default child drawing.
        if (dX == 0f && !isCurrentlyActive) {
            clearCanvas(canvas, itemView.right + dX, itemView.top.toFloat(), itemView.right.toFloat(), itemView.bottom.toFloat())
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            return
        }

        //Set background color
        background.color = backgroundColor
        // dX is negative for a left swipe, so right + dX is the strip's left edge. For example,
        // right 1080 and dX -200 give a strip from 880 to 1080.
        background.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
        background.draw(canvas)

        //Draw icon
        val icon = context.resources.getDrawable(R.drawable.flir_one_ic_trashcan_white, null)
        val intrinsicWidth = context.resources.getDimensionPixelSize(R.dimen.f1_measurement_list_view_icon_size)
        val iconRightMargin = context.resources.getDimensionPixelSize(R.dimen.f1_measurement_list_view_icon_right_margin)
        // Despite its name, this is the vertical free space: row height minus icon size. A
        // 100-pixel row with a 40-pixel icon leaves 60, split into 30 above and 30 below. The same
        // dimension sets the width, so the icon is square.
        val iconBottom = itemView.bottom - itemView.top - intrinsicWidth
        val iconLeft = itemView.right - intrinsicWidth - iconRightMargin
        val iconTop = itemView.top + iconBottom / 2
        val iconRight = itemView.right - iconRightMargin
        val iconBottomRight = itemView.bottom - (iconBottom / 2)
        icon.setBounds(iconLeft, iconTop, iconRight, iconBottomRight)

        //Clip the icon to the swiped area
        canvas.clipRect(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)

        icon.draw(canvas)

        // The default implementation then moves the item view by dX over the painted strip.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }


    /**
     * Returning 0 disables swiping for header rows; other rows may only move left.
     */
    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return if (isMeasurementHeader(viewHolder)) {
            0
        } else {
            ItemTouchHelper.LEFT
        }
    }

    private fun clearCanvas(c: Canvas?, left: Float, top: Float, right: Float, bottom: Float) {
        c?.drawRect(left, top, right, bottom, clearPaint)
    }

    /**
     * Runs on every swipe-direction query, so every row's tag must be set before the user touches
     * it.
     */
    private fun isMeasurementHeader(viewHolder: RecyclerView.ViewHolder): Boolean {
        // Every item view's tag must be a WelreRaMeasurementItem, or this cast throws.
        val measurementItem = viewHolder.itemView.tag as WelreRaMeasurementItem
        return measurementItem.measurementItemType == WelreRaMeasurementItemType.HEADER
    }
}
