/*
 * Animates the inner record button between its recording and stopped looks by changing, frame by
 * frame, the corner radius of its current background shape and the width and height of its layout
 * params. Callers pick the direction with recordingState or stoppedState. Each stores the target
 * state and restarts this same animation instance on the button.
 */
package com.zentetor.uilib.component

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.Button

import com.zentetor.uilib.R

/**
 * [WelreRaRecordButtonInnerAnimation] animates WelreRaRecordButton
 *
 * @param button instance of [Button] the WelreRaRecordButtonInnerAnimation is being applied on.
 * @param context instance of [Context]
 *
 * */
class WelreRaRecordButtonInnerAnimation(private val button: Button, context: Context) :
    Animation() {
    private val stoppedRoundness: Int =
        context.resources.getDimensionPixelSize(R.dimen.f1_record_button_stopped_roundness)
    private val stoppedShrinking: Int =
        context.resources.getDimensionPixelSize(R.dimen.f1_record_button_stopped_shrinking)
    private val recordingRoundness: Int =
        context.resources.getDimensionPixelSize(R.dimen.f1_record_button_recording_roundness)
    private val innerSize: Int =
        context.resources.getDimensionPixelSize(R.dimen.f1_record_button_inner_size)
    /**
     * Fetched once at construction; throws ClassCastException unless the background is a
     * StateListDrawable whose current drawable is a GradientDrawable.
     */
    private val backgroundDrawable = (button.background as StateListDrawable).current as GradientDrawable

    private var buttonState: WelreRaRecordButtonState? = null

    init {
        duration = 120
        // fillAfter keeps the last frame, so the button stays at its end size and radius.
        fillAfter = true
        interpolator = AccelerateInterpolator()
    }

    override fun applyTransformation(interpolatedTime: Float, trans: Transformation?) {
        // Stopping runs from the recording radius and shrunken size at t=0 to the stopped radius
        // and full innerSize at t=1. For example, innerSize 60, stoppedShrinking 20 and t=0.5 give
        // 50 px.
        if (buttonState == WelreRaRecordButtonState.STOPPED) {
            backgroundDrawable.cornerRadius =
                stoppedRoundness - (stoppedRoundness - recordingRoundness) * (1 - interpolatedTime)
            val params = button.layoutParams
            params.height = (innerSize - stoppedShrinking * (1 - interpolatedTime)).toInt()
            params.width = (innerSize - stoppedShrinking * (1 - interpolatedTime)).toInt()
            button.layoutParams = params
        } else {
            // Also taken while buttonState is still null. It runs the reverse way, from the
            // stopped radius and full size to the recording radius and innerSize minus
            // stoppedShrinking.
            backgroundDrawable.cornerRadius =
                recordingRoundness + (stoppedRoundness - recordingRoundness) * (1 - interpolatedTime)
            val params = button.layoutParams
            params.height = (innerSize - stoppedShrinking * interpolatedTime).toInt()
            params.width = (innerSize - stoppedShrinking * interpolatedTime).toInt()
            button.layoutParams = params
        }
    }

    fun recordingState() {
        buttonState = WelreRaRecordButtonState.RUNNING
        button.startAnimation(this)
    }

    fun stoppedState() {
        buttonState = WelreRaRecordButtonState.STOPPED
        button.startAnimation(this)
    }

}
