package com.zentetor.uilib.component.fui.utils.animations

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.zentetor.uilib.component.fui.utils.hide
import com.zentetor.uilib.component.fui.utils.show

object Animations {

    /**
     * Return an animator that fades in the [view]
     *
     * @param view the view to fade in
     *
     * @return the animator
     */
    fun fadeInAnimator(view: View, durationMs: Long = 500L): Animator {
        // Always starts from fully transparent, whatever the current alpha. The view is shown at
        // animation start, so it stays hidden until start() is called.
        return ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
            duration = durationMs
            interpolator = AccelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    view.show()
                }
            })
        }
    }

    /**
     * Return an animator that fades out the [view]
     *
     * @param view the view to fade out
     *
     * @return the animator
     */
    fun fadeOutAnimator(view: View, durationMs: Long = 500L): Animator {
        return ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
            duration = durationMs
            interpolator = DecelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The view is hidden only after the fade finishes, so it keeps its place in
                    // the layout while fading. This also runs on cancel, and alpha is left at 0.
                    view.hide()
                }
            })
        }
    }

    /**
     * Returns an animator that rotates the [view] with an animation
     *
     * @param view the view to be rotated with an animation
     * @param durationMs the number of milliseconds we want the animation to last
     * @param targetRotation the number of degrees we want the view to rotate
     *
     * @return the animator
     */
    fun rotateDegreesAnimator(view: View?, startRotation: Float = 0f, targetRotation: Float = 90f, durationMs: Long = 500L): Animator = ObjectAnimator.ofFloat(view, "rotation", startRotation, targetRotation).apply {
        duration = durationMs
        interpolator = AccelerateDecelerateInterpolator()
    }
}
