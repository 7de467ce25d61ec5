/*
 * An immutable pair of integer center coordinates for a circle.
 */
package com.zentetor.supportlib.thermalsdk.model.wrapper

data class FlirCirclePosition(
        val centerX:Int,
        val centerY:Int
)
