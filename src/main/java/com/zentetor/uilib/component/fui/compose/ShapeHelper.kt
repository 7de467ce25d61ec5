/*
 * Builds Compose paths for button and pad outlines, each a rectangle traced clockwise from its
 * top-left, with corners rounded by arcs or cut by straight chamfers. All functions share one
 * setup: offsetXY moves the shape down by offsetXY, widens it by offsetXY/2 on each side and adds
 * offsetXY to the corner size cr.
 */
package com.zentetor.uilib.component.fui.compose

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path

object ShapeHelper {

    /**
     * Arcs fit a cr-sized box, so each corner curve has radius cr/2; with cornerRadius 8, offset 0
     * and size 100x40 the top edge runs from (8,0) to (92,0), and arcTo's straight link joins it
     * to the arc start at (96,0).
     */
    fun customRoundedCornerRectangle(cornerRadius: Float = 0f, size: Size, offsetXY: Float = 0f): Path {
        return Path().apply {
            val right = size.width + (offsetXY / 2)
            val bottom = size.height + offsetXY
            val cr = cornerRadius + offsetXY
            val ox = offsetXY / 2 * -1
            moveTo(offsetXY / 2 * -1 + cr, offsetXY) // push it to Top-Left
            lineTo(right - cr, offsetXY)
            // Angles are degrees clockwise from the positive x axis: 270 to 360 rounds the
            // top-right, and each later arc takes the next quarter.
            arcTo(Rect(right - cr, offsetXY, right, offsetXY + cr), 270f, 90f, false)
            lineTo(right, bottom - cr)
            arcTo(Rect(right - cr, bottom - cr, right, bottom), 0f, 90f, false)
            lineTo(ox, bottom)
            arcTo(Rect(ox, bottom - cr, cr, bottom), 90f, 90f, false)
            lineTo(ox, cr)
            arcTo(Rect(ox, offsetXY, cr, cr), 180f, 90f, false)
            close()
        }
    }

    fun leftBottomClipRectangle(cornerRadius: Float = 0f, size: Size, offsetXY: Float = 0f): Path {
        return Path().apply {
            val right = size.width + (offsetXY / 2)
            val bottom = size.height + offsetXY
            val cr = cornerRadius + offsetXY
            val ox = offsetXY / 2 * -1
            moveTo(offsetXY / 2 * -1 + cr, offsetXY) // push it to Top-Left
            lineTo(right - cr, offsetXY)
            arcTo(Rect(right - cr, offsetXY, right, offsetXY + cr), 270f, 90f, false)
            lineTo(right, bottom - cr)
            arcTo(Rect(right - cr, bottom - cr, right, bottom), 0f, 90f, false)
            // Bottom-left is a 45-degree cut of cr/2 on each side: with cr 8 and height 40 it runs
            // from (4,40) to (0,36).
            lineTo(ox + cr / 2, bottom)
            lineTo(ox, bottom - cr / 2)
            lineTo(ox, cr)
            arcTo(Rect(ox, offsetXY, cr, cr), 180f, 90f, false)
            close()
        }
    }

    fun rightBottomClipRectangle(cornerRadius: Float = 0f, size: Size, offsetXY: Float = 0f): Path {
        return Path().apply {
            val right = size.width + (offsetXY / 2)
            val bottom = size.height + offsetXY
            val cr = cornerRadius + offsetXY
            val ox = offsetXY / 2 * -1
            moveTo(offsetXY / 2 * -1 + cr, offsetXY) // push it to Top-Left
            lineTo(right - cr, offsetXY)
            arcTo(Rect(right - cr, offsetXY, right, offsetXY + cr), 270f, 90f, false)
            // Bottom-right is a cut of cr/2 on each side, from (100,36) to (96,40) for a 100x40
            // size with cr 8.
            lineTo(right, bottom - cr / 2)
            lineTo(right - cr / 2, bottom)
            lineTo(ox, bottom)
            arcTo(Rect(ox, bottom - cr, cr, bottom), 90f, 90f, false)
            lineTo(ox, cr)
            arcTo(Rect(ox, offsetXY, cr, cr), 180f, 90f, false)
            close()
        }
    }

    /**
     * Every corner is a straight cut of cr along both edges; cornerClip 10 on 100x40 gives (10,0),
     * (90,0), (100,10), (100,30), (90,40), (10,40), (0,30), (0,10).
     */
    fun navigationPadCornerRectangle(cornerClip:Float = 0f, size: Size, offsetXY:Float = 0f): Path{
        return Path().apply {
            val right = size.width + (offsetXY / 2)
            val cr = cornerClip + offsetXY
            val bottom = size.height + offsetXY
            val ox = offsetXY / 2 * -1

            moveTo(offsetXY / 2 * -1 + cr, offsetXY) // push it to Top-Left
            //move along the top.
            lineTo(right - cr, offsetXY)
            lineTo(right, offsetXY + cr)

            // move down along the right side.
            lineTo(right, bottom - cr)
            lineTo(right-cr, bottom)

            // move along the bottom edge.
            lineTo(ox + cr, bottom)
            lineTo(ox, bottom - cr)

            // move up along the left edge.
            lineTo(ox, offsetXY + cr)
            close()
        }
    }
}
