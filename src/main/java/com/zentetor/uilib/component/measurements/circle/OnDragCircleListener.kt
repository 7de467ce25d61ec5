/*
 * A view whose touch gestures report moves, releases and a minimum size.
 */
package com.zentetor.uilib.component.measurements.circle

interface OnDragCircleListener {
    fun onDrag()
    fun onDragFinished()
    val minSize: Int
}
