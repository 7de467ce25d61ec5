package com.zentetor.uilib.component

import android.graphics.drawable.Drawable
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.Transformation
import android.widget.FrameLayout

/**
 * Flashes the view's background alpha up to maxAlpha and back to 0 over 500 ms. The view's own
 * alpha is not animated.
 */
class WelreRaFlashViewAnimation(private val flashView: FrameLayout) : Animation() {

    private val maxAlpha = 127
    /**
     * Captured once at construction. stop() resets this drawable, not any background set later.
     */
    private val flashBackground: Drawable

    init {

        // This will pause the animation at the last property value
        // This means that our view's alpha value does not revert to it's original state, so we reset the background alpha
        // when the animation is stopped
        fillAfter = true

        // Set interpolation method
        interpolator = DecelerateInterpolator()

        // Set animation length
        duration = 500

        // Retrieve the background
        flashBackground = flashView.background
    }

    /**
     * Begin animation
     */
    fun begin() {

        // Run this animation on our flash view
        flashView.startAnimation(this)
    }

    /**
     * Stop the animation
     */
    fun stop() {

        // Effectively stop this animation
        flashView.clearAnimation()

        // Reset the background alpha value so that it looks as it would before starting the animation
        flashBackground.alpha = 0
    }

    /**
     * Triangle curve: time 0.25 gives alpha 63, 0.5 peaks at 127, 0.75 gives 127 - 63 = 64, and
     * 1.0 returns to 0.
     */
    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {

        // If we are below our halfway point, use the interpolatedTime to set the view to be increasingly visible
        if (interpolatedTime <= 0.5) {

            // Apply alpha
            flashBackground.alpha = (2 * interpolatedTime * maxAlpha).toInt()

            // If we are above our halfway point, reduce alpha using interpolatedTime
        } else {

            // Apply alpha
            flashBackground.alpha = maxAlpha - ((interpolatedTime - 0.5f) * maxAlpha * 2).toInt()

        }

        super.applyTransformation(interpolatedTime, t)
    }



}
