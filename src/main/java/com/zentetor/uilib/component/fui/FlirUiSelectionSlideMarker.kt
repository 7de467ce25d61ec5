/*
 * Animates a marker bar: the inner FrameLayout slides along X and stretches horizontally toward a
 * requested pixel width. Both animators run together in one AnimatorSet with a shared duration.
 */
package com.zentetor.uilib.component.fui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.zentetor.uilib.R

class FlirUiSelectionSlideMarker : ConstraintLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val rootView: View? = LayoutInflater.from(context).inflate(
            R.layout.flir_ui_selection_slide_marker, this, true
        )
        slideMarkerView = rootView?.findViewById(R.id.fuiSelectionSlideMarker)
    }

    /**
     * Nullable because the inflated lookup result is stored as is.
     */
    private val slideMarkerView: FrameLayout?

    fun runSlideAnimation(
        slideToX: Float,
        requestedWidthPx: Int,
        animationDuration: Long =
            context.resources.getInteger(R.integer.fui_animation_selection_slide_marker_duration_ms).toLong()
    ) {
        val animationBased: ObjectAnimator =
            ObjectAnimator.ofFloat(slideMarkerView, View.TRANSLATION_X, slideToX)
        // The factor is relative to the view's laid-out width, which scaleX does not change. For
        // example, a requested width of 300 with a width of 100 gives 3. Zero or a negative value
        // gives 1, which restores the natural width.
        val scaleFactor = if (requestedWidthPx <= 0) 1F else
            requestedWidthPx.toFloat() / slideMarkerView?.width!!
        val animationScale = ObjectAnimator.ofFloat(slideMarkerView, View.SCALE_X, scaleFactor)
        val slideMarkerAnimation = AnimatorSet()
        slideMarkerAnimation.duration = animationDuration
        // with() starts the slide and the scale at the same moment.
        slideMarkerAnimation.play(animationBased).with(animationScale)
        slideMarkerAnimation.start()
    }
}
