/*
 * Fits rectangles and circles given in pixel coordinates into an image of the given size. A box is
 * clamped and trimmed in one call. Circles are handled by two independent calls: one shifts the
 * centre inward and keeps the radius, the other shrinks the radius and keeps the centre.
 */
package com.zentetor.supportlib.thermalsdk.model.wrapper

import kotlin.math.ceil

object FlirPositionHelper {

    /**
     * Clamps the corner into 0 to the image size, then trims only the far edges. For example,
     * leftX 90, width 20 and imageWidth 100 give width 10. A negative leftX moves the box to 0
     * without shrinking it, and the trim uses the original width and height.
     */
    fun calcPositionForBox(
        leftX: Int, topY: Int,
        width: Int, height: Int,
        imageWidth: Int, imageHeight: Int
    ): FlirBoxPosition {
        var _x1: Int = leftX
        var _y1: Int = topY
        var _width: Int = width
        var _height: Int = height
        if (leftX < 0) {
            _x1 = 0
        } else if (leftX > imageWidth) {
            _x1 = imageWidth
        }
        if (topY < 0) {
            _y1 = 0
        } else if (topY > imageHeight) {
            _y1 = imageHeight
        }
        val x2 = _x1 + width
        if (x2 >= imageWidth) {
            val diff = imageWidth - x2
            _width += diff
        }
        val y2 = _y1 + height
        if (y2 >= imageHeight) {
            val diff = imageHeight - y2
            _height += diff
        }
        return FlirBoxPosition(leftX = _x1, topY = _y1, width = _width, height = _height)
    }

    /**
     * Shifts the centre so the circle spans 0 to size minus 1. For example, centerX 95, radius 10
     * and imageWidth 100 give 89. If the circle is wider than the image, the low-side shift wins.
     */
    fun calcPositionForCircle(
        centerX: Int, centerY: Int,
        radius: Int,
        imageWidth: Int, imageHeight: Int
    ): FlirCirclePosition {
        var _x: Int = centerX
        var _y: Int = centerY
        val right = centerX + radius
        val top = centerY - radius
        val bottom = centerY + radius
        if (centerX - radius < 0) {
            _x = radius
        } else if (right >= imageWidth) {
            _x = imageWidth - radius - 1
        }
        if (top < 0) {
            _y = radius
        } else if (bottom >= imageHeight) {
            _y = imageHeight - radius - 1
        }
        return FlirCirclePosition(centerX = _x, centerY = _y)
    }

    fun calcRadiusForCircle(
        centerX: Int,
        centerY: Int,
        radius: Int,
        imageWidth: Int, imageHeight: Int
    ): Int {
        val left = centerX - radius
        val right = centerX + radius
        val top = centerY - radius
        val bottom = centerY + radius
        val offsets = mutableListOf<Int>()
        offsets.add(if (left < 0) -left else 0)
        offsets.add(
            if (right >= imageWidth - 1)
                right - (imageWidth - 1) else 0
        )
        offsets.add(if (top < 0) -top else 0)
        offsets.add(
            if (bottom >= imageHeight - 1)
                bottom - (imageHeight - 1) else 0
        )
        // Takes the largest overshoot of any side and subtracts half of it, rounded up. For
        // example, centerX 5 and radius 10 give a left offset of 5 and a radius of 10 - 3 = 7. The
        // list always holds four entries, so maxOrNull never returns null here.
        val maxOffset = offsets.maxOrNull()!!
        return radius - if (maxOffset > 0) ceil(maxOffset.toDouble() / 2.0).toInt() else 0
    }
}
