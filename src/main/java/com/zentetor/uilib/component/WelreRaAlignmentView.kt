/*
 * Maps a touch's x to a slider position from 0 to 1 and maps that position back to a translation
 * of the handle. Touches and setSliderPosition both clamp into position, placeSlider turns
 * position into translationX, and onLayout applies it again once sizes are known, so a position
 * set before layout still lands in the right place.
 */
package com.zentetor.uilib.component

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import com.zentetor.uilib.databinding.WelreRaAlignmentViewBinding

/**
 * A slider over the alignment notches. Dragging moves the handle and reports its position, 0 at
 * the left end to 1 at the right end; [setSliderPosition] moves it without a report.
 */
class WelreRaAlignmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = WelreRaAlignmentViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var actionListener: WelreRaAlignmentSliderActionListener? = null
    /**
     * Starts centred until a caller or a touch sets it.
     */
    private var position = 0.5f

    fun setAlignmentSliderActionListener(listener: WelreRaAlignmentSliderActionListener?) {
        actionListener = listener
    }

    fun setSliderPosition(position: Float) {
        this.position = position.coerceIn(0f, 1f)
        placeSlider()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val slider = binding.alignmentSlider
                // The handle's centre can travel the width minus the handle's own width, and the
                // floor of 1 avoids dividing by zero when the handle fills the view. Example:
                // width 300, handle 50, touch at x 150 gives (150 - 25) / 250 = 0.5.
                val track = (width - slider.width).coerceAtLeast(1)
                setSliderPosition((event.x - slider.width / 2f) / track)
                actionListener?.onSliderChange(position)
            }
        }
        // Returning true for every event keeps the moves after ACTION_DOWN coming to this view.
        return true
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        placeSlider()
    }

    private fun placeSlider() {
        val slider = binding.alignmentSlider
        // Subtracting left cancels where the layout placed the handle, so the offset counts from
        // this view's left edge.
        slider.translationX = position * (width - slider.width) - slider.left
    }
}
