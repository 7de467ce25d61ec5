package com.zentetor.uilib.component.fui

import android.animation.Animator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.animation.LinearInterpolator

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import com.zentetor.uilib.R

class FlirUiSpinningImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), Animator.AnimatorListener {
    /**
     * Rotation in degrees is half the duration in ms, so the speed stays at 180 degrees per
     * second: 1000 ms spins 500 degrees.
     */
    private fun getAnimationRotation() = rotationDuration / 2F

    /**
     * [animating] shows if the view is running the animation
     */
    internal var animating = false

    /**
     * [rotationDuration] for the animation
     */
    var rotationDuration: Long = resources.getInteger(R.integer.fui_animation_default_spinning_icon_ms).toLong()

    /**
     * [canToggle] tells this view it can accept click actions while spinning
     */
    var canToggle = false

    private var isDisabled = false

    init {
        setOnClickListener {
            // A click during the spin cancels the animation, otherwise it starts spinning.
            // Non-clickable views ignore clicks.
            if (isClickable) {
                if (animating) {
                    animate().cancel()
                } else {
                    startSpinning()
                }
            }
        }
    }

    var itemClickListener: FlirUiButtonActionListener? = null

    /**
     * Called on both end and cancel. It sends the end event, restores the tint and makes the view
     * clickable again unless it is disabled.
     */
    fun finishSpinning() {
        animating = false
        itemClickListener?.onClick(this@FlirUiSpinningImageView, SpinningImageClickEvent.SPINNING_IMAGE_CLICK_ACTION_END)
        ImageViewCompat.setImageTintList(
            this,
            ColorStateList.valueOf(ContextCompat.getColor(context, if (isDisabled) R.color.fui_light_dark_item_pressed else R.color.fui_light_dark_item_default))
        )
        this.isClickable = !isDisabled
    }

    fun startSpinning() {
        // rotationBy is relative, so each spin adds to the current rotation instead of resetting
        // it.
        animate().rotationBy(getAnimationRotation())
            .setInterpolator(LinearInterpolator())
            .setDuration(rotationDuration)
            .setListener(this)
            .start()
    }

    override fun onAnimationCancel(animation: Animator) {
        // onAnimationEnd follows a cancel and runs finishSpinning.
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        finishSpinning()
    }

    override fun onAnimationStart(animation: Animator) {
        animating = true
        itemClickListener?.onClick(this@FlirUiSpinningImageView, SpinningImageClickEvent.SPINNING_IMAGE_CLICK_ACTION_START)
        ImageViewCompat.setImageTintList(
            this,
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.fui_light_dark_item_pressed))
        )
        // While spinning, taps are accepted only if canToggle is set. finishSpinning makes the
        // view clickable again unless it is disabled.
        this.isClickable = canToggle
    }

    fun setDisabled(disabled: Boolean) {
        // The disabled state uses the same pressed tint as a running spin.
        isDisabled = disabled
        isClickable = !disabled
        if (disabled) ImageViewCompat.setImageTintList(
            this,
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.fui_light_dark_item_pressed))
        )
        else ImageViewCompat.setImageTintList(
            this,
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.fui_light_dark_item_default))
        )
    }

    fun setShouldStart(start: Boolean) {
        if (start) {
            if (!animating) {
                startSpinning()
            }
        } else {
            if (animating) {
                // Cancelling goes through onAnimationEnd, which runs finishSpinning and sends
                // the end event.
                animate().cancel()
            }
        }
    }
}
