package com.zentetor.uilib.component.fui.utils.animations

import android.content.Context
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import com.zentetor.uilib.R

object SlideView {

    /**
     * Animate a view coming from the left hand side
     */
    fun inFromTheRight(context: Context, view: View) {
        inFromTheRight(context, view) {}
    }

    /**
     * Animate a view going to the right-hand
     */
    fun outToTheRight(context: Context, view: View) {
        outToTheRight(context, view) {}
    }

    /**
     * Animate a view coming from the left hand side
     */
    fun inFromTheRight(context: Context, view: View, exitAction: () -> Unit) {
        val animation = AnimationUtils.loadAnimation(context, R.anim.flir_ui_animation_slide_in_left)
        animation.interpolator = DecelerateInterpolator()
        // A view animation moves only the drawing. The view's layout position and click area do
        // not change.
        view.startAnimation(animation)
    }

    /**
     * Animate a view going to the right-hand
     */
    fun outToTheRight(context: Context, view: View, exitAction: () -> Unit) {
        val animation = AnimationUtils.loadAnimation(context, R.anim.flir_ui_animation_slide_out_right)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                // This runs once the slide-out has finished, so the caller's follow-up happens
                // after the view has left the screen.
                exitAction()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
            }

        })
        // Exit accelerates and entry decelerates, so views leave fast and arrive gently.
        animation.interpolator = AccelerateInterpolator()
        view.startAnimation(animation)
    }
}
