/*
 * Rebuilds a rounded-rectangle path the size of the view on every draw and clips the canvas to it
 * before the image is drawn, so size changes are followed without a size-change hook.
 */
package com.zentetor.uilib.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.zentetor.uilib.R

/**
 * An image view whose content is clipped to a rectangle with rounded corners.
 */
class WelreRaRoundCornerImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val cornerRadius = resources.getDimension(R.dimen.f1_8dp)
    private val clipPath = Path()
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
        // The clip must come before super.onDraw, or the image is drawn unclipped.
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
    }
}
