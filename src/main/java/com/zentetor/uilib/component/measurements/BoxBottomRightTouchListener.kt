/*
 * Resizes a box measurement view from its bottom-right handle while the top-left corner stays
 * fixed. ACTION_DOWN starts the drag and records limits for the right and bottom edges. Each later
 * event turns the raw pointer change into clamped deltas, which ACTION_MOVE adds to the view's
 * width and height without touching x or y. Up or cancel ends the drag and reports it through
 * OnDragBoxListener, which also supplies the minimum box size.
 */
package com.zentetor.uilib.component.measurements

import android.view.MotionEvent
import android.view.View

class BoxBottomRightTouchListener(
    private val measurementView: BoxMeasurementView,
    val touchLayout: View,
    val onDragBoxListener: OnDragBoxListener
) : View.OnTouchListener {

    private var dragging: Boolean = false
    private val deltas = FloatArray(4)
    /**
     * The smallest x the right edge may reach, which is the left edge plus the minimum size.
     */
    private var minX = 0f
    private var maxX = 0f
    private var minBottom = 0f
    private var maxBottom = 0f
    private var lastTouchX: Float = 0f
    private var lastTouchY: Float = 0f

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (dragging) {
            // Calculate the distance moved
            deltas[2] = event.rawX - lastTouchX

            // Keep box inside parent
            if (measurementView.x + measurementView.width + deltas[2] >= maxX) {
                // With a touch layout 500 wide and a box at x 100 with width 350, a move of +80
                // would reach 530, so it is cut to +50.
                deltas[2] = maxX - (measurementView.x + measurementView.width)
            }

            // Keep box minimum size
            if (measurementView.x + measurementView.width + deltas[2] < minX) {
                // This check runs after the parent limit, so if the two conflict, the minimum size
                // wins.
                deltas[2] = minX - (measurementView.x + measurementView.width)
            }

            deltas[1] = event.rawY - lastTouchY

            // Keep box minimum size
            if (measurementView.y + measurementView.height + deltas[1] < minBottom) {
                // With y 50 and minimum 40, a bottom at 150 may move up by at most 60.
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
                    // Only the size changes, so the left and top edges do not move.
                    layoutParams.width = measurementView.width + deltas[2].toInt()
                    layoutParams.height = measurementView.height + deltas[1].toInt()
                    measurementView.layoutParams = layoutParams
                    measurementView.requestLayout()

                    // The last touch point is refreshed only after an applied move, so each delta
                    // is the step since the previous move.
                    lastTouchX = event.rawX
                    lastTouchY = event.rawY

                    onDragBoxListener.onDrag()
                }
            }
        } else {
            if (event.action == MotionEvent.ACTION_DOWN) {
                dragging = true
                minX = measurementView.x + onDragBoxListener.getMinBoxSize()
                maxX = touchLayout.width.toFloat()
                minBottom = measurementView.y + onDragBoxListener.getMinBoxSize()
                maxBottom = touchLayout.height.toFloat()
                lastTouchX = event.rawX
                lastTouchY = event.rawY

                // Returning true here claims the gesture so its later events arrive; events
                // handled during a drag return false.
                return true
            }
        }
        return false
    }
}
