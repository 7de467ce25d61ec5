/*
 * Resizes a box measurement view from its bottom-left handle while the right and top edges stay
 * where they are. An ACTION_DOWN starts a drag and fixes the limits from the box's current
 * geometry. Each later event turns the raw pointer change into a horizontal and a vertical delta
 * and clamps both, and ACTION_MOVE applies them to the view's width, height and x. Up or cancel
 * ends the drag, and the box view, acting as OnDragBoxListener, supplies the minimum size and
 * receives the drag callbacks.
 */
package com.zentetor.uilib.component.measurements

import android.view.MotionEvent
import android.view.View

class BoxBottomLeftTouchListener(
    private val measurementView: BoxMeasurementView,
    val touchLayout: View,
    val onDragBoxListener: OnDragBoxListener
) : View.OnTouchListener {

    private var dragging: Boolean = false
    /**
     * Only slot 2 (horizontal) and slot 1 (vertical) are written.
     */
    private val deltas = FloatArray(4)
    /**
     * The rightmost x the left edge may reach while keeping the minimum width: x 100, width 300
     * and minimum 40 give 360.
     */
    private var maxX = 0f
    private var minBottom = 0f
    private var maxBottom = 0f
    private var lastTouchX: Float = 0f
    private var lastTouchY: Float = 0f

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (dragging) {
            // Calculate the distance moved
            deltas[2] = event.rawX - lastTouchX

            // Keep box minimum size
            if (measurementView.x + deltas[2] >= maxX) {
                // With maxX 360 and x 100, a pointer move of +300 is cut to +260, which leaves a
                // width of 40.
                deltas[2] = maxX - measurementView.x
            }
            // Keep box inside parent
            if (measurementView.x + deltas[2] < 0) {
                // This check runs after the size limit, so if the two conflict, staying inside the
                // parent wins.
                deltas[2] = 0 - measurementView.x
            }

            deltas[1] = event.rawY - lastTouchY

            // Keep box minimum size
            if (measurementView.y + measurementView.height + deltas[1] < minBottom) {
                // With y 50 and minimum 40, minBottom is 90; a bottom at 150 moved by -80 would
                // reach 70, so the delta becomes -60.
                deltas[1] = minBottom - (measurementView.y + measurementView.height)
            }

            // Keep box inside parent
            if (measurementView.y + measurementView.height + deltas[1] > maxBottom) {
                deltas[1] = maxBottom - (measurementView.y + measurementView.height)
            }

            when (event.action) {
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    dragging = false
                    onDragBoxListener.onDragFinished()
                }
                MotionEvent.ACTION_MOVE -> {
                    val layoutParams = measurementView.layoutParams
                    layoutParams.width = measurementView.width - deltas[2].toInt()
                    layoutParams.height = measurementView.height + deltas[1].toInt()
                    measurementView.layoutParams = layoutParams
                    // Shifting x by the same delta that shrinks the width keeps the right edge
                    // fixed.
                    measurementView.x = measurementView.x + deltas[2].toInt()
                    measurementView.requestLayout()

                    // The last touch point is updated only after an applied move, so each delta is
                    // measured from the previous move.
                    lastTouchX = event.rawX
                    lastTouchY = event.rawY

                    onDragBoxListener.onDrag()
                }
            }
        } else {
            if (event.action == MotionEvent.ACTION_DOWN) {
                dragging = true
                maxX = measurementView.x + measurementView.width - onDragBoxListener.getMinBoxSize()
                minBottom = measurementView.y + onDragBoxListener.getMinBoxSize()
                maxBottom = touchLayout.height.toFloat()
                lastTouchX = event.rawX
                lastTouchY = event.rawY

                // Only this drag-starting ACTION_DOWN returns true, which claims the gesture so
                // its later events reach this listener; events handled during the drag return
                // false.
                return true
            }
        }
        return false
    }
}
