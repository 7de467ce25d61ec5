package com.zentetor.uilib.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import app.permission.DoneAndCancelTask
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.hide
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.WelreRaDoneAndCancelViewBinding

/**
 * Displays Done and Cancel buttons with show and hide animations.
 */
class WelreRaDoneAndCancelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this FrameLayout.
     */
    private val binding: WelreRaDoneAndCancelViewBinding =
        WelreRaDoneAndCancelViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The resource integer is in milliseconds; widened to Long for ViewPropertyAnimator.duration.
     */
    private val animDuration =
        context.resources.getInteger(R.integer.f1_default_anim_speed).toLong()
    /**
     * Non-null while a Done show or hide animation is pending; the end action resets it, so this
     * is the guard that ignores repeated calls.
     */
    internal var doneAnimator: ViewPropertyAnimator? = null
    internal var cancelAnimator: ViewPropertyAnimator? = null
    /**
     * When null, Done and Cancel clicks are ignored.
     */
    internal var doneAndCancelListener: WelreRaDoneAndCancelActionListener? = null


    init {
        binding.f1BtnDone.setButtonActionListener(object : WelreRaButtonActionListener {
            override fun onClick(view: View) {
                doneAndCancelListener?.onDone()
            }
        })
        binding.f1IvCancel.setOnClickListener { doneAndCancelListener?.onCancel() }
    }

    /**
     * Initiate Done button view showing on the screen. Any consecutive calls will be ignored
     * while the show animation is running.
     * @param delayStart - optional delay (in ms) before starting show animation. Default is 0 ms.
     */
    fun showDoneButton(delayStart: Long = 0) {
        if (doneAnimator == null) {
            // View.animate() returns the same animator for a view, so this and cancelAnimator
            // drive one shared animation on the group.
            doneAnimator = binding.f1DoneAndCancelButtonGroup.animate()
            // Clicks are blocked until the fade-in ends; the end action lifts the block.
            binding.f1DoneAndCancelButtonGroup.interceptClicks()
            binding.f1DoneAndCancelButtonGroup.clearAnimation()
            // Alpha is zeroed before show() so the group never appears at full opacity before
            // fading in.
            binding.f1DoneAndCancelButtonGroup.alpha = .0f
            binding.f1DoneAndCancelButtonGroup.show()
            binding.f1BtnDone.show()
            doneAnimator?.withEndAction {
                binding.f1DoneAndCancelButtonGroup.changeClickIntercept(intercept = false)
                doneAnimator = null
            }
            doneAnimator?.setInterpolator(DecelerateInterpolator())
            doneAnimator?.startDelay = delayStart
            // The animation starts on the next frame, so setting duration after alpha() still
            // applies.
            doneAnimator?.alpha(1f)
            doneAnimator?.duration = animDuration
        }
    }

    /**
     * Initiate Cancel button view showing on the screen. Any consecutive calls will be ignored
     * while the show animation is running.
     * @param delayStart - optional delay (in ms) before starting show animation. Default is 0 ms.
     */
    fun showCancelButton(delayStart: Long = 0) {
        if (cancelAnimator == null) {
            cancelAnimator = binding.f1DoneAndCancelButtonGroup.animate()
            binding.f1DoneAndCancelButtonGroup.interceptClicks()
            binding.f1DoneAndCancelButtonGroup.clearAnimation()
            binding.f1DoneAndCancelButtonGroup.alpha = .0f
            binding.f1DoneAndCancelButtonGroup.show()
            binding.f1IvCancel.show()
            cancelAnimator?.withEndAction(DoneAndCancelTask(binding, this, 1))
            cancelAnimator?.startDelay = delayStart
            cancelAnimator?.setInterpolator(DecelerateInterpolator())
            cancelAnimator?.alpha(1f)
            cancelAnimator?.duration = animDuration
        }
    }

    /**
     * Hide Done button view from the screen, after an animation with the set delay or without
     * animation if noAnimation parameter is set to true. Any consecutive calls will be ignored
     * while the hide animation is running.
     * @param delayStart - optional delay (in ms) before starting hide animation. Default is 0 ms.
     * @param noAnimation - optional setting for immediate hide with no animation.
     */
    fun hideDoneButton(delayStart: Long = 0, noAnimation: Boolean = false) {
        // Returns before the guard, so the button hides even while an animation is pending. Group
        // alpha and the animator field are left as they are.
        if (noAnimation) {
            binding.f1BtnDone.hide()
            return
        }

        if (doneAnimator == null) {
            doneAnimator = binding.f1DoneAndCancelButtonGroup.animate()
            binding.f1DoneAndCancelButtonGroup.interceptClicks()
            binding.f1DoneAndCancelButtonGroup.clearAnimation()
            // Starts from fully opaque so the fade always covers the full 1 to 0 range.
            binding.f1DoneAndCancelButtonGroup.alpha = 1f
            // At the end the group and the Done button are hidden and the listener is told.
            doneAnimator?.withEndAction(DoneAndCancelTask(binding, this, 2))
            doneAnimator?.setInterpolator(AccelerateInterpolator())
            doneAnimator?.startDelay = delayStart
            doneAnimator?.alpha(.0f)
            doneAnimator?.duration = animDuration
        }
    }

    /**
     * Hide Cancel button view from the screen, after an animation with the set delay or without
     * animation if noAnimation parameter is set to true. Any consecutive calls will be ignored
     * while the hide animation is running.
     * @param delayStart - optional delay (in ms) before starting hide animation. Default is 0 ms.
     * @param noAnimation - optional setting for immediate hide with no animation.
     */
    fun hideCancelButton(delayStart: Long = 0, noAnimation: Boolean = false) {
        if (noAnimation) {
            binding.f1IvCancel.hide()
            return
        }

        if (cancelAnimator == null) {
            cancelAnimator = binding.f1DoneAndCancelButtonGroup.animate()
            binding.f1DoneAndCancelButtonGroup.interceptClicks()
            binding.f1DoneAndCancelButtonGroup.clearAnimation()
            binding.f1DoneAndCancelButtonGroup.alpha = 1f
            cancelAnimator?.withEndAction(DoneAndCancelTask(binding, this, 0))
            cancelAnimator?.setInterpolator(AccelerateInterpolator())
            cancelAnimator?.startDelay = delayStart
            cancelAnimator?.alpha(.0f)
            cancelAnimator?.duration = animDuration
        }
    }

    /**
     * Passing null detaches the listener, so later Done and Cancel clicks do nothing.
     */
    fun setDoneAndCancelActionListener(listener: WelreRaDoneAndCancelActionListener?) {
        doneAndCancelListener = listener
    }
}
