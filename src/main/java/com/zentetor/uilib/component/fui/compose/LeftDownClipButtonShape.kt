/*
 * Compose shape outlining a rounded rectangle whose bottom-left corner is cut straight instead;
 * cornerRadius is in pixels, like size.
 */
package com.zentetor.uilib.component.fui.compose

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class LeftDownClipButtonShape(
    private val cornerRadius: Float = 0f
) : Shape {
    /**
     * Ignores layoutDirection, so the cut stays on the left in right-to-left layouts.
     */
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline = Outline.Generic(
        path = ShapeHelper.leftBottomClipRectangle(cornerRadius, size)
    )
}
