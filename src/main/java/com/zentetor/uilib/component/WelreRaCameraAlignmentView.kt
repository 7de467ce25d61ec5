/*
 * Hosts the camera alignment panel, with a done button and an alignment slider, slides it in or
 * out with a fade, and relays the panel's events to one outside listener. The view registers
 * itself as the listener of both children, so each click, hide or slider change goes through
 * onClick, onHidden or onSliderChange before reaching the listener set with
 * setCameraAlignmentActionListeners. The animator field is shared by showSlider and hideSlider:
 * whichever starts first holds it until its end action clears it, so a call made during a running
 * animation is ignored rather than queued.
 */
package com.zentetor.uilib.component

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentetor.uilib.R
import com.zentetor.uilib.databinding.WelreRaCameraAlignmentViewBinding

class WelreRaCameraAlignmentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), WelreRaCameraAlignmentActionListener {

    /**
     * Inflates with attachToParent true, so the layout's views become children of this view
     * directly.
     */
    private val binding =
        WelreRaCameraAlignmentViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    /**
     * Duration in milliseconds for both the show and hide animations, read once from an integer
     * resource.
     */
    private val animationSpeed =
        context.resources.getInteger(R.integer.f1_default_anim_speed).toLong()

    /**
     * Slider position value
     */
    private var sliderPosition = 0f

    /**
     * Stays null until setCameraAlignmentActionListeners is called; forwarded events are dropped
     * while it is null.
     */
    private var cameraAlignmentActionListener: WelreRaCameraAlignmentActionListener? = null

    init {
        binding.doneButton.setButtonActionListener(this)
        binding.alignmentSlider.setAlignmentSliderActionListener(this)
        // Posted to the main looper so it runs after construction finishes; with disableCallback
        // true it only stores the current value and leaves the slider view untouched.
        Handler(Looper.getMainLooper())
            .post { setSliderPosition(sliderPosition, true) }
    }

    private var animator: ViewPropertyAnimator? = null

    /**
     * Slides up and shows the camera alignment controls
     *
     * @param delayStart Optional param, add delay before start animation
     */
    fun showSlider(delayStart: Long = 0L) {
        // A non-null animator means an animation is still running, so this call does nothing;
        // calling showSlider twice in a row starts only one animation.
        if (animator == null) {
            animator = binding.cameraAlignmentConstraintLayout.animate()
            val animationOffset =
                resources.getDimensionPixelSize(R.dimen.f1_camera_alignment_view_anim_offset)
            with(binding) {
                // The start state is set before the animator is configured: with an offset of 100
                // px the panel starts 100 px lower at alpha 0, then moves to 0 px at alpha 1.
                cameraAlignmentConstraintLayout.translationY = animationOffset.toFloat()
                cameraAlignmentConstraintLayout.interceptClicks()
                cameraAlignmentConstraintLayout.clearAnimation()
                cameraAlignmentConstraintLayout.alpha = 0f
                cameraAlignmentConstraintLayout.visibility = VISIBLE
                animator!!.let {
                    it.withEndAction {
                        cameraAlignmentConstraintLayout.allowClicks()
                        // Clearing the field here is what lets the next showSlider or hideSlider
                        // call run.
                        animator = null
                    }
                    it.interpolator = DecelerateInterpolator()
                    it.translationY(0f)
                    it.startDelay = delayStart
                    it.alpha(1f)
                    it.duration = animationSpeed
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
        // Same guard as showSlider, so a hide requested during a show is ignored.
        if (animator == null) {
            animator = binding.cameraAlignmentConstraintLayout.animate()
            val animationOffset =
                resources.getDimensionPixelSize(R.dimen.f1_camera_alignment_view_anim_offset)
            with(binding) {
                cameraAlignmentConstraintLayout.translationY = 0f
                cameraAlignmentConstraintLayout.interceptClicks()
                cameraAlignmentConstraintLayout.clearAnimation()
                cameraAlignmentConstraintLayout.alpha = 1f
                animator!!.let {
                    it.withEndAction {
                        // Visibility becomes GONE only after the fade reaches alpha 0, so the
                        // panel stays laid out while it animates.
                        cameraAlignmentConstraintLayout.visibility = GONE
                        animator = null
                    }
                    it.interpolator = AccelerateInterpolator()
                    it.translationY(animationOffset.toFloat())
                    it.startDelay = delayStart
                    it.alpha(0f)
                    it.duration = animationSpeed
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
        // With disableCallback true only the stored value changes, so the slider view and its
        // listener are not touched.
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
