/*
 * Landscape layout of the camera alignment panel, with the same show, hide and event-relay
 * behaviour as the portrait view but inflated from its own binding. Done-button and slider events
 * reach this view first, as their listener, and are passed on to the outside listener when one is
 * set. showSlider and hideSlider share the animator field as a lock: it holds the running
 * ViewPropertyAnimator and is reset to null by the end action, so overlapping calls are dropped
 * until the current animation finishes.
 */
package com.zentetor.uilib.component

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentetor.uilib.R
import com.zentetor.uilib.databinding.WelreRaCameraAlignmentViewLandBinding

class WelreRaCameraAlignmentViewLandscape @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), WelreRaCameraAlignmentActionListener {

    /**
     * Inflated with attachToParent true, so the landscape layout's views are added as children of
     * this view.
     */
    private val binding =
        WelreRaCameraAlignmentViewLandBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    /**
     * Null until setCameraAlignmentActionListeners is called; until then onClick, onHidden and
     * onSliderChange do nothing.
     */
    private var cameraAlignmentActionListener: WelreRaCameraAlignmentActionListener? = null

    /**
     * Slider position value
     */
    private var sliderPosition = 0f

    /**
     * Used as the animation duration in milliseconds for both directions.
     */
    private val animationSpeed =
        context.resources.getInteger(R.integer.f1_default_anim_speed).toLong()

    init {
        binding.doneButton.setButtonActionListener(this)
        binding.alignmentSlider.setAlignmentSliderActionListener(this)
        // Handler() with no looper binds to the looper of the thread running the constructor; the
        // posted call only re-stores sliderPosition because disableCallback is true.
        Handler().post { setSliderPosition(sliderPosition, true) }
    }

    private var animator: ViewPropertyAnimator? = null

    /**
     * Slides up and shows the camera alignment controls
     *
     * @param delayStart Optional param, add delay before start animation
     */
    fun showSlider(delayStart: Long = 0L) {
        // Returns without effect while an earlier show or hide animation still holds the animator.
        if (animator == null) {
            animator = binding.cameraAlignmentConstraintLayout.animate()
            val animationOffset =
                resources.getDimensionPixelSize(R.dimen.f1_camera_alignment_view_anim_offset)
            binding.apply {
                // Starts the panel one offset below its resting place and transparent; with an
                // offset of 80 px it slides from 80 px to 0 px while alpha goes from 0 to 1.
                cameraAlignmentConstraintLayout.translationY = animationOffset.toFloat()
                cameraAlignmentConstraintLayout.interceptClicks()
                cameraAlignmentConstraintLayout.clearAnimation()
                cameraAlignmentConstraintLayout.alpha = 0f
                cameraAlignmentConstraintLayout.visibility = VISIBLE
                animator!!.apply {
                    withEndAction {
                        cameraAlignmentConstraintLayout.allowClicks()
                        // Resetting to null is required, or every later show or hide call would be
                        // skipped.
                        animator = null
                    }
                    interpolator = DecelerateInterpolator()
                    translationY(0f)
                    startDelay = delayStart
                    alpha(1f)
                    duration = animationSpeed
                }
            }
        }
    }

    /**
     * Slides down and hides the camera alignment controls
     *
     * @param delayStart Optional param, add delay before start animation
     */
    fun hideSlider(delayStart: Long = 0L) {
        // Uses the same guard, so a show started earlier blocks this hide until its end action
        // runs.
        if (animator == null) {
            animator = binding.cameraAlignmentConstraintLayout.animate()
            val animationOffset =
                resources.getDimensionPixelSize(R.dimen.f1_camera_alignment_view_anim_offset)
            binding.apply {
                cameraAlignmentConstraintLayout.translationY = 0f
                cameraAlignmentConstraintLayout.interceptClicks()
                cameraAlignmentConstraintLayout.clearAnimation()
                cameraAlignmentConstraintLayout.alpha = 1f
                animator!!.apply {
                    withEndAction {
                        // GONE is applied in the end action so the panel fades out fully before it
                        // leaves the layout.
                        cameraAlignmentConstraintLayout.visibility = GONE
                        animator = null
                    }
                    interpolator = AccelerateInterpolator()
                    translationY(animationOffset.toFloat())
                    startDelay = delayStart
                    alpha(0f)
                    duration = animationSpeed
                }
            }
        }
    }

    /**
     *
     * Update alignment slider position
     * @param position Slider position
     */
    fun setSliderPosition(position: Float, disableCallback: Boolean = false) {
        sliderPosition = position
        // Passing true stores the value without moving the slider view.
        if (!disableCallback) {
            binding.alignmentSlider.setSliderPosition(position)
        }
    }

    override fun onClick(view: View) {
        cameraAlignmentActionListener?.onClick(view)
    }

    override fun onHidden(view: View) {
        cameraAlignmentActionListener?.onHidden(view)
    }

    override fun onSliderChange(value: Float) {
        cameraAlignmentActionListener?.onSliderChange(value)
    }

    fun setCameraAlignmentActionListeners(actionListener: WelreRaCameraAlignmentActionListener) {
        cameraAlignmentActionListener = actionListener
    }
}
