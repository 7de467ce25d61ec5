/*
 * Moves a view by finger drag and clamps it to touchLayout's area, widened on each side by the dot
 * offsets the action listener reports. A DOWN event records the offset between view and finger.
 * Each later MOVE places the view at finger plus offset, and UP or CANCEL ends the drag and
 * notifies the listener. Coordinates are remapped for a rotated parent, so call
 * updateParentRotationAngle whenever that rotation changes.
 */
package com.zentetor.uilib.component.measurements

import android.view.MotionEvent
import android.view.View

/**
 * OnDragTouchListener is a touch listener to allow drag and dragging inside the
 * parent layout rect.
 */
class OnDragTouchListener(
  val view: View,
  private val touchLayout: View,
  private val onDragActionListener: OnDragActionListener
) : View.OnTouchListener {
  private var dragging = false
  private var viewWidth = 0
  private var touchOffsetX = 0f
  private var minX = 0f
  private var maxX = 0f
  private var viewHeight = 0
  private var touchOffsetY = 0f
  private var minY = 0f
  private var maxY = 0f
  /**
   * updateParentRotationAngle clears this flag so the next touch re-reads sizes, which are zero
   * while the views are not yet laid out.
   */
  private var boundsDirty = false
  private var parentRotationAngle = 0

  init {
    dragging = false
    updateBounds()
  }

  private fun updateBounds() {
    viewWidth = view.width
    touchOffsetX = 0f
    viewHeight = view.height
    touchOffsetY = 0f
    minX = -onDragActionListener.leftDotPosition.toFloat()
    maxX = touchLayout.width.toFloat() + onDragActionListener.rightDotPosition
    minY = -onDragActionListener.topDotPosition.toFloat()
    maxY = touchLayout.height.toFloat() + onDragActionListener.bottomDotPosition
  }

  override fun onTouch(v: View, event: MotionEvent): Boolean {
    if (!boundsDirty) {
      boundsDirty = true
      updateBounds()
    }
    val rx: Float
    val ry: Float

    // Only -270, -180 and -90 are remapped, and any other angle uses the raw screen coordinates
    // unchanged.
    when (parentRotationAngle) {
      -270 -> {
        rx = -event.rawY
        ry = event.rawX
      }
      -180 -> {
        rx = maxX - event.rawX
        ry = maxY - event.rawY
      }
      -90 -> {
        rx = event.rawY
        ry = minX - event.rawX
      }
      else -> {
        rx = event.rawX
        ry = event.rawY
      }
    }

    if (dragging) {
      // update view position, and keep within the parent rect
      val futureX = FloatArray(4)
      // Example: with minX -10, maxX 500 and width 100, a target left edge of 450 gives a right
      // edge of 550. The right edge is capped at 500, which pulls the left edge back to 400.
      futureX[0] = rx + touchOffsetX
      if (futureX[0] < minX) futureX[0] = minX
      futureX[2] = futureX[0] + viewWidth
      if (futureX[2] > maxX) {
        futureX[2] = maxX
        futureX[0] = futureX[2] - viewWidth
      }
      futureX[1] = ry + touchOffsetY
      if (futureX[1] < minY) futureX[1] = minY
      futureX[3] = futureX[1] + viewHeight
      if (futureX[3] >= maxY) {
        futureX[3] = maxY
        futureX[1] = futureX[3] - viewHeight
      }
      when (event.action) {
        MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
          // remove drag when finish the action
          touchOffsetX = 0f
          touchOffsetY = 0f
          dragging = false
          onDragActionListener.onDragFinished()
        }
        MotionEvent.ACTION_MOVE -> {
          view.animate().x(futureX[0]).y(futureX[1]).setDuration(0).start()
          onDragActionListener.onDrag()
        }
      }
      return true
    }
    // Only a DOWN starts a drag, and other events while idle stay unconsumed.
    if (event.action == MotionEvent.ACTION_DOWN) {
      dragging = true
      // get touch offset
      touchOffsetX = view.x - rx
      touchOffsetY = view.y - ry
      return true
    }
    return false
  }

  fun updateParentRotationAngle(parentRotationAngle: Int) {
    this.parentRotationAngle = parentRotationAngle
    updateBounds()
    boundsDirty = false
  }

  interface OnDragActionListener {
    val leftDotPosition: Int
    val rightDotPosition: Int
    val bottomDotPosition: Int
    val topDotPosition: Int
    fun onDrag()
    fun onDragFinished()
  }
}
