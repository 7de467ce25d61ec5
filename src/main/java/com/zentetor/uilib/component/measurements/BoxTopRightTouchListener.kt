/*
 * Resizes a BoxMeasurementView by dragging its top-right corner, keeping the left and bottom edges
 * fixed. ACTION_DOWN starts a drag and computes the limits. Each ACTION_MOVE clamps the movement
 * since the previous event and widens or narrows the box by the horizontal delta. It also moves
 * the top by the vertical delta, shrinks the height to match, and calls onDrag. ACTION_UP or
 * ACTION_CANCEL ends the drag and calls onDragFinished.
 */
package com.zentetor.uilib.component.measurements

import android.view.MotionEvent
import android.view.View

class BoxTopRightTouchListener(
    private val measurementView: BoxMeasurementView,
    val touchLayout: View,
    val onDragBoxListener: OnDragBoxListener
) : View.OnTouchListener {

    private var dragging = false
    /**
     * Bounds for the right edge: minX keeps at least getMinBoxSize() of width, and maxX is the
     * touchLayout's width.
     */
    private var minX: Float = 0f
    private var maxX: Float = 0f
    /**
     * Lowest top position that still leaves getMinBoxSize() of height.
     */
    private var maxY: Float = 0f

    private var startRawX = 0f
    private var startRawY = 0f

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        return if (dragging) {
            // Index 2 holds the horizontal delta, index 1 the vertical delta
            val deltas = FloatArray(4)

            deltas[2] = event.rawX - startRawX

            // Clamps the right edge (x + width) to between minX and maxX; e.g. x=200, width=300
            // and maxX=600 cap a 150 px drag at 100.
            if (measurementView.x + measurementView.width + deltas[2] >= maxX) {
                deltas[2] = maxX - (measurementView.x + measurementView.width)
            }

            if (measurementView.x + measurementView.width + deltas[2] < minX) {
                deltas[2] = minX - (measurementView.x + measurementView.width)
            }

            deltas[1] = event.rawY - startRawY

            if (measurementView.y + deltas[1] < 0f) {
                deltas[1] = 0f - measurementView.y
            }

            if (measurementView.y + deltas[1] > maxY) {
                deltas[1] = maxY - measurementView.y
            }

            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    val layoutParams = (measurementView.layoutParams).apply {
                        width = measurementView.width + deltas[2].toInt()
                        height = measurementView.height - deltas[1].toInt()
                    }
                    measurementView.layoutParams = layoutParams
                    // x is left alone, so only the right edge follows the horizontal delta.
                    measurementView.y = measurementView.y + deltas[1].toInt()
                    measurementView.requestLayout()

                    startRawX = event.rawX
                    startRawY = event.rawY
                    onDragBoxListener.onDrag()
                }
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> {
                    dragging = false
                    onDragBoxListener.onDragFinished()
                }
            }

            false
        } else {
            if (event.action == MotionEvent.ACTION_DOWN) {
                dragging = true
                minX = measurementView.x + onDragBoxListener.getMinBoxSize()
                maxX = touchLayout.width.toFloat()
                maxY = measurementView.y + measurementView.height - onDragBoxListener.getMinBoxSize()

                startRawX = event.rawX
                startRawY = event.rawY

                true
            } else
                false
        }
    }
}
