/*
 * Holds a box's width and height and the coordinates of its top-left corner.
 */
package com.zentetor.supportlib.thermalsdk.model.wrapper

data class FlirBoxPosition(
    val width: Int,
    val height: Int,
    val leftX: Int,
    val topY: Int
)
