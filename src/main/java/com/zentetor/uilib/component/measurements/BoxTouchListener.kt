/*
 * Drags a whole view around inside touchLayout without resizing it. ACTION_DOWN captures the sizes
 * and the offset between the view's position and the finger. Each ACTION_MOVE places the view at
 * the finger plus that offset, clamped to stay inside touchLayout, and calls onDrag. ACTION_UP or
 * ACTION_CANCEL clears the offset, ends the drag and calls onDragFinished.
 */
package com.zentetor.uilib.component.measurements

import android.view.MotionEvent
import android.view.View

class BoxTouchListener(
    private val view: View,
    private val touchLayout: View,
    val onDragBoxListener: OnDragBoxListener
) : View.OnTouchListener {

    private var dragging = false

    private var offsetX = 0f
    private var offsetY = 0f
    /**
     * Captured on ACTION_DOWN and kept for the whole drag.
     */
    private var touchLayoutWidth: Float = 0f
    private var touchLayoutHeight: Float = 0f
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        return if (dragging) {
            // Indices 0/1 hold the new left/top, 2/3 the new right/bottom
            val deltas = FloatArray(4)

            deltas[0] = event.rawX + offsetX
            if (deltas[0] < 0)
                deltas[0] = 0f
            // If the right edge would pass the layout's width, the left edge is pulled back; e.g.
            // with a layout width of 1000 and a view width of 200, a left of 900 becomes 800.
            deltas[2] = deltas[0] + viewWidth
            if (deltas[2] > touchLayoutWidth) {
                deltas[2] = touchLayoutWidth
                deltas[0] = touchLayoutWidth - viewWidth
            }
            deltas[1] = event.rawY + offsetY
            if (deltas[1] < 0)
                deltas[1] = 0f
            deltas[3] = deltas[1] + viewHeight
            if (deltas[3] >= touchLayoutHeight) {
                deltas[3] = touchLayoutHeight
                deltas[1] = touchLayoutHeight - viewHeight
            }

            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    // A zero-duration animation applies the new x and y at once.
                    view.animate()
                        .x(deltas[0])
                        .y(deltas[1])
                        .setDuration(0)
                        .start()
                    onDragBoxListener.onDrag()
                }
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> {
                    offsetX = 0f
                    offsetY = 0f
                    dragging = false
                    onDragBoxListener.onDragFinished()
                }
            }

            false
        } else {
            if (event.action == MotionEvent.ACTION_DOWN) {
                dragging = true
                viewWidth = view.width
                viewHeight = view.height
                touchLayoutWidth = touchLayout.width.toFloat()
                touchLayoutHeight = touchLayout.height.toFloat()

                // Offset of the grab point, so the box keeps the same spot under the finger
                // instead of jumping its corner to it.
                offsetX = view.x - event.rawX
                offsetY = view.y - event.rawY

                true
            } else
                false
        }
    }
}
