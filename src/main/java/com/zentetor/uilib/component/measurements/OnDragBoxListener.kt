/*
 * Callback contract for box dragging that gives progress and end notifications and the smallest
 * allowed box size.
 */
package com.zentetor.uilib.component.measurements

interface OnDragBoxListener {
  fun onDrag()
  fun onDragFinished()
  fun getMinBoxSize(): Int
}
