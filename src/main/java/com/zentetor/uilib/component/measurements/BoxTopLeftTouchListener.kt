/*
 * Resizes a BoxMeasurementView by dragging its top-left corner while its right and bottom edges
 * stay put. ACTION_DOWN starts a drag and fixes the limits. Each ACTION_MOVE clamps the finger's
 * movement since the previous event, shifts the box's origin and shrinks its size by that amount,
 * then calls onDrag. ACTION_UP or ACTION_CANCEL ends the drag and calls onDragFinished.
 */
package com.zentetor.uilib.component.measurements

import android.view.MotionEvent
import android.view.View

class BoxTopLeftTouchListener(
    private val measurementView: BoxMeasurementView,
    val touchLayout: View,
    val onDragBoxListener: OnDragBoxListener
) : View.OnTouchListener {

    private var dragging = false
    /**
     * Largest left and top positions that still leave getMinBoxSize() of width and height; e.g.
     * x=100, width=300 and a minimum of 50 give maxX=350.
     */
    private var maxX: Float = 0f
    private var maxY: Float = 0f

    /**
     * Raw position of the previous event, reset after each move so the deltas stay incremental.
     */
    private var startRawX = 0f
    private var startRawY = 0f

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        return if (dragging) {
            // Index 2 holds the horizontal delta, index 1 the vertical delta
            val deltas = FloatArray(4)

            deltas[2] = event.rawX - startRawX

            if (measurementView.x + deltas[2] >= maxX) {
                deltas[2] = maxX - measurementView.x
            }

            if (measurementView.x + deltas[2] < 0f) {
                deltas[2] = 0f - measurementView.x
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
                        // Shrinking by the same delta that the origin moves keeps the right and
                        // bottom edges fixed.
                        width = measurementView.width - deltas[2].toInt()
                        height = measurementView.height - deltas[1].toInt()
                    }
                    measurementView.layoutParams = layoutParams
                    measurementView.x = measurementView.x + deltas[2].toInt()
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
            // Returning true only for ACTION_DOWN lets the view go on to receive the move and up
            // events that follow.
            if (event.action == MotionEvent.ACTION_DOWN) {
                dragging = true
                maxX = measurementView.x + measurementView.width - onDragBoxListener.getMinBoxSize()
                maxY = measurementView.y + measurementView.height - onDragBoxListener.getMinBoxSize()

                startRawX = event.rawX
                startRawY = event.rawY

                true
            } else
                false
        }
    }
}
