/*
 * Turns touches on a circle measurement view into either a move or a resize, chosen on ACTION_DOWN
 * by where the finger lands. A touch near the middle starts dragging, a touch nearer the edge
 * starts resizing, and either mode lasts until ACTION_UP or ACTION_CANCEL clears both flags.
 * Dragging keeps the size captured at the start and clamps the position into the touch layout.
 * Resizing grows or shrinks the view evenly about its centre, by how much the finger's distance
 * from that centre changes. Every move and the final release are reported through
 * OnDragCircleListener, whose minSize bounds shrinking.
 */
package com.zentetor.uilib.component.measurements.circle

import android.view.MotionEvent
import android.view.View
import kotlin.math.hypot
import kotlin.math.max

/**
 * Both limits are compared against the squared normalised distance from the view's centre, where
 * 1.0 lies on the ellipse touching the view's edges.
 */
const val DRAG_AREA_PERCENT = 0.8
const val RESIZE_AREA_PERCENT = 1.2

class CircleTouchListener(
    private val measurementView: CircleMeasurementView,
    val touchLayout: View,
    val onDragCircleListener: OnDragCircleListener
): View.OnTouchListener {

    /**
     * offsetX and offsetY hold the view position minus the raw finger position at ACTION_DOWN, so
     * adding them to later raw coordinates keeps the grab point under the finger.
     */
    private var offsetX = 0.0f
    private var offsetY = 0.0f
    private var startWidth = 0
    private var startHeight = 0
    /**
     * The finger's distance from the centre at the last processed event; resizing measures each
     * step against it.
     */
    private var startDistance = 0.0
    private var dragging = false
    private var resizing = false
    private var layoutWidth = 0.0f
    private var layoutHeight = 0.0f


    /**
     * Takes a snapshot of the sizes at the start of a gesture, so drag clamping uses the size the
     * view had when the gesture began.
     */
    private fun captureSizes() {
        startWidth = measurementView.width
        offsetX = 0.0f
        startHeight = measurementView.height
        offsetY = 0.0f
        layoutWidth = touchLayout.width.toFloat()
        layoutHeight = touchLayout.height.toFloat()
    }
    override fun onTouch(targetView: View?, event: MotionEvent): Boolean {
        return if (dragging) {
            // Holds left, top, right and bottom, with left and top first clamped so they are not
            // negative.
            val bounds = floatArrayOf(
                max(0.0f, event.rawX + offsetX),
                max(0.0f, event.rawY + offsetY),
                0.0f, 0.0f
            )
            bounds[2] = bounds[0] + startWidth.toFloat()
            // Example: with startWidth 200, layoutWidth 1000 and a wanted left of 900, the right
            // edge would be 1100, so it becomes 1000 and the left becomes 800.
            if (bounds[2] > layoutWidth) {
                bounds[2] = layoutWidth
                bounds[0] = bounds[2] - startWidth.toFloat()
            }
            bounds[3] = bounds[1] + startHeight.toFloat()
            if (bounds[3] >= layoutHeight) {
                bounds[3] = layoutHeight
                bounds[1] = bounds[3] - startHeight.toFloat()
            }
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    // A zero-duration animation places the view at once, in step with the finger.
                    measurementView.animate().x(bounds[0]).y(bounds[1]).setDuration(0).start()
                    onDragCircleListener.onDrag()
                    // Returning false during the gesture does not end it, because the true
                    // returned on ACTION_DOWN already made this view the target of the following
                    // events.
                    false
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    offsetX = 0.0f
                    offsetY = 0.0f
                    dragging = false
                    resizing = false
                    onDragCircleListener.onDragFinished()
                    false
                }
                else -> {
                    false
                }
            }
        } else if (resizing) {
            // This is the distance from the circle's centre to the finger in view-local pixels,
            // because the measurementView.x and measurementView.y terms cancel.
            val distance = hypot((measurementView.x + measurementView.width / 2 - (measurementView.x + event.x)).toDouble(),
                (measurementView.y + measurementView.height / 2 - (measurementView.y + event.y)).toDouble()
            )
            // startDistance is replaced after every move, so this is only the change since the
            // previous event. Example: a finger moving from 100 to 110 pixels from the centre
            // gives 10.
            val deltaFromStart = (distance - startDistance).toInt()
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    val layoutParams = measurementView.layoutParams
                    // Both sides change by twice the delta, and the position moves back by one
                    // delta, which keeps the centre fixed. A 200-wide view at x 100 with delta 10
                    // becomes 220 wide at x 90.
                    var newWidth = measurementView.width + 2 * deltaFromStart
                    var newHeight = measurementView.height + 2 * deltaFromStart
                    var offsetXPos = measurementView.x - deltaFromStart.toFloat()
                    var offsetYPos = measurementView.y - deltaFromStart.toFloat()
                    if (newWidth >= touchLayout.width) {
                        offsetYPos -= ((newHeight - touchLayout.width) / 2).toFloat()
                        newHeight = touchLayout.width
                    }
                    if (newHeight >= touchLayout.height) {
                        offsetXPos -= ((newWidth - touchLayout.height) / 2).toFloat()
                        newWidth = touchLayout.height
                    }
                    // Growing stops once the circle already fills the touch layout
                    if (!(deltaFromStart > 0 && (measurementView.width == touchLayout.width || measurementView.height == touchLayout.height))) {
                        // Shrinking below minSize sets both sides to minSize and leaves x and y as
                        // they were.
                        if (deltaFromStart < 0 && newWidth <= onDragCircleListener.minSize) {
                            layoutParams.height = onDragCircleListener.minSize
                            layoutParams.width = onDragCircleListener.minSize
                        } else {
                            if (newWidth >= touchLayout.width) {
                                measurementView.x = 0.0f
                                layoutParams.width = touchLayout.width
                            } else {
                                layoutParams.width = newWidth
                                // When the view still fits, its x position is kept between 0 and
                                // touchLayout.width minus the new width.
                                if (offsetXPos < 0.0f) {
                                    measurementView.x = 0.0f
                                } else {
                                    if (newWidth + offsetXPos > touchLayout.width) {
                                        measurementView.x = (touchLayout.width - newWidth).toFloat()
                                    } else {
                                        measurementView.x = offsetXPos
                                    }
                                }
                            }
                            if (newHeight >= touchLayout.height) {
                                measurementView.y = 0.0f
                                layoutParams.height = touchLayout.height
                            } else {
                                layoutParams.height = newHeight
                                if (offsetYPos < 0.0f) {
                                    measurementView.y = 0.0f
                                } else {
                                    if (newHeight + offsetYPos > touchLayout.height) {
                                        measurementView.y = (touchLayout.height - newHeight).toFloat()
                                    } else {
                                        measurementView.y = offsetYPos
                                    }
                                }
                            }
                        }
                    }
                    measurementView.layoutParams = layoutParams
                    measurementView.requestLayout()
                    // This makes the next move measure its delta from this event.
                    startDistance = distance
                    onDragCircleListener.onDrag()
                    false
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    offsetX = 0.0f
                    offsetY = 0.0f
                    dragging = false
                    resizing = false
                    onDragCircleListener.onDragFinished()
                    false
                }
                else -> {
                    false
                }
            }
        } else if (event.action == MotionEvent.ACTION_DOWN) {
            // Maps the touch to the range -1 to 1 across the view, so a touch at (90, 50) in a 100
            // by 100 view gives (0.8, 0), or 0.64, which starts a drag. A touch at (100, 50) gives
            // 1.0, which starts a resize.
            val relX = 2.0f * event.x / targetView!!.width.toFloat() - 1.0f
            val relY = 2.0f * event.y / targetView.height.toFloat() - 1.0f
            val distFromCenter = relX * relX + relY * relY
            // The size checks exclude views that have not been laid out yet; any touch they
            // exclude falls through and returns false.
            if (targetView.width > 0 && targetView.height > 0 && distFromCenter <= DRAG_AREA_PERCENT) {
                dragging = true
                captureSizes()
                // The drag offsets make the first move leave the view where it was, instead of
                // jumping its corner to the finger.
                offsetX = measurementView.x - event.rawX
                offsetY = measurementView.y - event.rawY
                return true
            }
            if (targetView.width > 0 && targetView.height > 0 && distFromCenter <= RESIZE_AREA_PERCENT) {
                resizing = true
                captureSizes()
                // The first resize move measures its delta from this distance.
                startDistance = hypot((measurementView.x + measurementView.width / 2 - (measurementView.x + event.x)).toDouble(),
                    (measurementView.y + measurementView.height / 2 - (measurementView.y + event.y)).toDouble()
                )
                offsetX = measurementView.x - event.rawX
                offsetY = measurementView.y - event.rawY
                true
            } else {
                false
            }
        } else {
            false
        }
    }
}
