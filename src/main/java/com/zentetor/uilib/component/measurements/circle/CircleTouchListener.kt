package com.zentetor.uilib.component.measurements.circle

import android.view.MotionEvent
import android.view.View
import kotlin.math.hypot
import kotlin.math.max

/**
 * Both limits are compared with a squared normalised distance from the centre. 0.8 reaches about
 * 0.89 of the half-size. 1.2 reaches about 1.10, just past the edge midpoints and into the
 * corners.
 */
const val DRAG_AREA_PERCENT = 0.8
const val RESIZE_AREA_PERCENT = 1.2

/**
 * A press inside the inner disc drags the circle, and a press in the outer ring resizes it. The
 * dragging and resizing flags keep that choice from ACTION_DOWN until UP or CANCEL.
 */
class CircleTouchListener(
    private val mView: CircleMeasurementView,
    val touchLayout: View,
    val onDragCircleListener: OnDragCircleListener
): View.OnTouchListener {

    private var offsetX = 0.0f
    private var offsetY = 0.0f
    private var startWidth = 0
    private var startHeight = 0
    private var startDistance = 0.0
    private var dragging = false
    private var resizing = false
    private var layoutWidth = 0.0f
    private var layoutHeight = 0.0f


    /**
     * Takes a snapshot at gesture start. The drag clamp uses these sizes, not the live ones.
     */
    private fun captureSizes() {
        startWidth = mView.width
        offsetX = 0.0f
        startHeight = mView.height
        offsetY = 0.0f
        layoutWidth = touchLayout.width.toFloat()
        layoutHeight = touchLayout.height.toFloat()
    }
    override fun onTouch(targetView: View?, event: MotionEvent): Boolean {
        return if (dragging) {
            // The array holds left, top, right and bottom, kept inside the touch layout. For
            // example, layout 1000, width 200 and left 900 give right 1100, which is clamped to
            // right 1000 and left 800.
            val xPos = floatArrayOf(
                max(0.0f, event.rawX + offsetX),
                max(0.0f, event.rawY + offsetY),
                0.0f, 0.0f
            )
            xPos[2] = xPos[0] + startWidth.toFloat()
            if (xPos[2] > layoutWidth) {
                xPos[2] = layoutWidth
                xPos[0] = xPos[2] - startWidth.toFloat()
            }
            xPos[3] = xPos[1] + startHeight.toFloat()
            if (xPos[3] >= layoutHeight) {
                xPos[3] = layoutHeight
                xPos[1] = xPos[3] - startHeight.toFloat()
            }
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    // A zero-duration animation moves the view at once.
                    mView.animate().x(xPos[0]).y(xPos[1]).setDuration(0).start()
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
        } else if (resizing) {
            // This is the distance from the circle's centre to the finger in view-local pixels,
            // because the mView.x and mView.y terms cancel.
            val distance = hypot((mView.x + mView.width / 2 - (mView.x + event.x)).toDouble(),
                (mView.y + mView.height / 2 - (mView.y + event.y)).toDouble()
            )
            // The change since the previous MOVE, because startDistance is reset every move.
            val deltaFromStart = (distance - startDistance).toInt()
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    val lP = mView.layoutParams
                    // Each side grows by the delta so the centre stays put. For example, width 200
                    // and delta 10 give 220, with x moved 10 to the left.
                    var nW = mView.width + 2 * deltaFromStart
                    var nH = mView.height + 2 * deltaFromStart
                    var offsetXPos = mView.x - deltaFromStart.toFloat()
                    var offsetYPos = mView.y - deltaFromStart.toFloat()
                    if (nW >= touchLayout.width) {
                        offsetYPos -= ((nH - touchLayout.width) / 2).toFloat()
                        nH = touchLayout.width
                    }
                    if (nH >= touchLayout.height) {
                        offsetXPos -= ((nW - touchLayout.height) / 2).toFloat()
                        nW = touchLayout.height
                    }
                    // Growing stops once the circle already fills the touch layout
                    if (!(deltaFromStart > 0 && (mView.width == touchLayout.width || mView.height == touchLayout.height))) {
                        // Shrinking below minSize snaps both dimensions to minSize.
                        if (deltaFromStart < 0 && nW <= onDragCircleListener.minSize) {
                            lP.height = onDragCircleListener.minSize
                            lP.width = onDragCircleListener.minSize
                        } else {
                            // Position is clamped so the whole square stays inside the touch
                            // layout.
                            if (nW >= touchLayout.width) {
                                mView.x = 0.0f
                                lP.width = touchLayout.width
                            } else {
                                lP.width = nW
                                if (offsetXPos < 0.0f) {
                                    mView.x = 0.0f
                                } else {
                                    if (nW + offsetXPos > touchLayout.width) {
                                        mView.x = (touchLayout.width - nW).toFloat()
                                    } else {
                                        mView.x = offsetXPos
                                    }
                                }
                            }
                            if (nH >= touchLayout.height) {
                                mView.y = 0.0f
                                lP.height = touchLayout.height
                            } else {
                                lP.height = nH
                                if (offsetYPos < 0.0f) {
                                    mView.y = 0.0f
                                } else {
                                    if (nH + offsetYPos > touchLayout.height) {
                                        mView.y = (touchLayout.height - nH).toFloat()
                                    } else {
                                        mView.y = offsetYPos
                                    }
                                }
                            }
                        }
                    }
                    mView.layoutParams = lP
                    mView.requestLayout()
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
            // Maps the touch to a range from -1 to 1 on each axis. The centre gives 0 and an edge
            // midpoint gives 1.
            val relX = 2.0f * event.x / targetView!!.width.toFloat() - 1.0f
            val relY = 2.0f * event.y / targetView.height.toFloat() - 1.0f
            val distFromCenter = relX * relX + relY * relY
            // A zero-sized view turns the division above into infinity or NaN instead of throwing.
            // The size checks reject that touch.
            if (targetView.width > 0 && targetView.height > 0 && distFromCenter <= DRAG_AREA_PERCENT) {
                dragging = true
                captureSizes()
                // The grab offset keeps the view from jumping so that its corner sits under the
                // finger.
                offsetX = mView.x - event.rawX
                offsetY = mView.y - event.rawY
                return true
            }
            val relX2 = 2.0f * event.x / targetView.width.toFloat() - 1.0f
            val relY2 = 2.0f * event.y / targetView.height.toFloat() - 1.0f
            val distFromCenter2 = relX2 * relX2 + relY2 * relY2
            if (targetView.width > 0 && targetView.height > 0 && distFromCenter2 <= RESIZE_AREA_PERCENT) {
                resizing = true
                captureSizes()
                startDistance = hypot((mView.x + mView.width / 2 - (mView.x + event.x)).toDouble(),
                    (mView.y + mView.height / 2 - (mView.y + event.y)).toDouble()
                )
                offsetX = mView.x - event.rawX
                offsetY = mView.y - event.rawY
                // Returning true claims the gesture so the later MOVE and UP events reach this
                // listener.
                true
            } else {
                false
            }
        } else {
            false
        }
    }
}
