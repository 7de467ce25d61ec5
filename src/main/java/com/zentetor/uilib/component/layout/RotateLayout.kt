/*
 * Rotates its first child by a multiple of 90. The angle setter normalises the value and requests
 * layout, onMeasure hands the child swapped specs at 90 and 270, and onLayout centres the child at
 * its measured size and sets its rotation about its centre.
 */
package com.zentetor.uilib.component.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Shows its single child turned by [angle] degrees (a multiple of 90). At 90 and 270 the child is
 * measured with width and height swapped, so it fills the layout once turned.
 */
class RotateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var angle: Int = 0
        set(value) {
            // Brings any value into 0..359, negatives included: -90 gives ((-90 % 360) + 360) %
            // 360 = 270, and 450 gives 90.
            field = ((value % 360) + 360) % 360
            requestLayout()
        }

    private val swapped: Boolean
        get() = angle == 90 || angle == 270

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val child = getChildAt(0)
        if (child == null || !swapped) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // The width spec goes in as the height and vice versa, so a 300x500 parent lets the child
        // measure as 500x300.
        measureChild(child, heightMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(
            resolveSize(child.measuredHeight, widthMeasureSpec),
            resolveSize(child.measuredWidth, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val child = getChildAt(0) ?: return
        val childLeft = (width - child.measuredWidth) / 2
        val childTop = (height - child.measuredHeight) / 2
        child.layout(childLeft, childTop, childLeft + child.measuredWidth, childTop + child.measuredHeight)
        child.pivotX = child.measuredWidth / 2f
        child.pivotY = child.measuredHeight / 2f
        child.rotation = angle.toFloat()
    }
}
