/*
 * Draws a row of evenly spaced vertical notches for an alignment scale and marks some of them as
 * full-height big notches drawn with a second paint. The counts, start and step are integer
 * resources read once at construction, while onDraw recomputes every position from the current
 * width and height. Big notches copy the shifted x positions of the small notches, so the small
 * pass must finish first.
 */
package com.zentetor.uilib.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.zentetor.uilib.R

class WelreRaAlignmentNotchesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val smallNotchCount = context.resources.getInteger(R.integer.f1_alignment_amount_of_small_notches)
    private val bigNotchCount = context.resources.getInteger(R.integer.f1_alignment_amount_of_big_notches)
    private val bigNotchStart = context.resources.getInteger(R.integer.f1_alignment_start_of_big_notches)
    private val bigNotchStep = context.resources.getInteger(R.integer.f1_alignment_step_between_big_notches)
    /**
     * Small notches cover this fraction of the height and are centred vertically, while big
     * notches always span the full height.
     */
    private val notchHeightRatio = 0.667

    private val smallNotchPaint = Paint().also {
        it.color = context.resources.getColor(R.color.f1_transparent_30_white, null)
        it.strokeWidth = 2.0f
        it.style = Paint.Style.FILL_AND_STROKE
    }

    private val bigNotchPaint = Paint().also {
        it.color = context.resources.getColor(R.color.f1_white, null)
        it.strokeWidth = 2.0f
        it.style = Paint.Style.FILL_AND_STROKE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draw small notches
        val smallNotches = FloatArray(smallNotchCount * 4)
        // This is integer division: with width 100 and 10 notches the spacing is 10, so x runs
        // from 0 to 90 before centring.
        val smallNotchSpace = width / smallNotchCount
        var lastX = 0f
        for ((index, x) in (0 until smallNotchCount).withIndex()) {
            lastX = (x * smallNotchSpace).toFloat()
            smallNotches[index * 4] = lastX
            smallNotches[index * 4 + 1] = 0f
            smallNotches[index * 4 + 2] = lastX
            smallNotches[index * 4 + 3] = height.toFloat()
        }

        // Center the notches around the position of the last one
        val horizontalOffset = (width - lastX) / 2
        val verticalInset = ((height - (height * notchHeightRatio)) / 2).toFloat()

        // Each line holds four floats (x0, y0, x1, y1). For example, width 100 gives an offset of
        // (100 - 90) / 2 = 5, and height 90 gives an inset of (90 - 60.03) / 2 ≈ 15.
        for (i in smallNotches.indices step 4) {
            smallNotches[i] += horizontalOffset
            smallNotches[i + 2] += horizontalOffset
            smallNotches[i + 1] += verticalInset
            smallNotches[i + 3] -= verticalInset
        }

        // Draw big notches
        val bigNotches = FloatArray(bigNotchCount * 4)
        // skippedNotches counts only passed-over notches, so big notch n lands on small notch
        // bigNotchStart - 1 + n * (bigNotchStep + 1); start 1 and step 3 give 0, 4 and 8.
        var nextBigNotch = bigNotchStart - 1
        var skippedNotches = 0
        var drawnBigNotches = 0
        var bigNotchIndex = 0
        for (i in smallNotches.indices step 4) {
            if (skippedNotches < nextBigNotch) {
                skippedNotches++
            } else {
                if (drawnBigNotches >= bigNotchCount) break
                bigNotches[bigNotchIndex] = smallNotches[i]
                bigNotches[bigNotchIndex + 1] = 0f
                bigNotches[bigNotchIndex + 2] = smallNotches[i]
                bigNotches[bigNotchIndex + 3] = height.toFloat()
                drawnBigNotches++
                bigNotchIndex += 4
                nextBigNotch += bigNotchStep
            }
        }

        canvas.drawLines(smallNotches, smallNotchPaint)
        canvas.drawLines(bigNotches, bigNotchPaint)
    }
}
