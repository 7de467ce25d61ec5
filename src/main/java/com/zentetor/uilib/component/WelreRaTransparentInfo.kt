/*
 * A ConstraintLayout that shows a text label inside a container and fades that container in or
 * out. The text comes from the infoText XML attribute, or else from a string resource, and
 * setCustomInfoText can replace it later. Both fades share one animator field: while it is
 * non-null, further show or hide calls are ignored, and each fade's end action sets it back to
 * null.
 */
package com.zentetor.uilib.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentetor.uilib.R
import com.zentetor.uilib.databinding.WelreRaTransparentInfoBinding

@StabilityInferred(parameters = 0)
class WelreRaTransparentInfo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val animDuration: Long
    private val binding: WelreRaTransparentInfoBinding =
        WelreRaTransparentInfoBinding.inflate(LayoutInflater.from(context), this, true)
    private var animator: ViewPropertyAnimator? = null

    init {
        val resources = context.getResources()
        // Read once and used by both fades as the ViewPropertyAnimator duration, in milliseconds.
        this.animDuration = resources.getInteger(R.integer.f1_default_anim_speed).toLong()
        // Default style attribute and style resource are both passed as 0 here. The typed array
        // must be recycled, so that happens in finally even if reading fails.
        val array = context.obtainStyledAttributes(attrs, R.styleable.WelreRaTransparentInfo, 0, 0)
        try {
            if (array.hasValue(R.styleable.WelreRaTransparentInfo_infoText)) {
                this.binding.tvInfoText.setText(
                    array.getString(
                        R.styleable.WelreRaTransparentInfo_infoText
                    )
                )
            } else {
                this.binding.tvInfoText.setText(context.getResources().getString(R.string.f1e_settings))
            }
        } finally {
            array.recycle()
        }
    }

    fun hideTransparentInfo(delayStart: Long = 0) {
        // Ignored while another fade is pending, so a hide requested during a show is dropped, not
        // queued.
        if (this.animator == null) {
            this.animator = binding.clInfoContainer.animate()
            binding.clInfoContainer.clearAnimation()
            // Starts from fully opaque. When the fade ends the container becomes GONE and no
            // longer takes layout space.
            binding.clInfoContainer.alpha = 1.0f
            animator!!.withEndAction {
                binding.clInfoContainer.visibility = GONE
                animator = null
            }
            animator!!.interpolator = AccelerateInterpolator()
            animator!!.startDelay = delayStart
            // No start() call is needed because the ViewPropertyAnimator starts on its own. So the
            // duration set on the next line still applies.
            animator!!.alpha(0.0f)
            animator!!.duration = this.animDuration
        }
    }

    fun setCustomInfoText(text: String) {
        binding.tvInfoText.text = text
    }

    fun showTransparentInfo(delayStart: Long = 0) {
        if (this.animator == null) {
            animator = binding.clInfoContainer.animate()
            binding.clInfoContainer.clearAnimation()
            // Made VISIBLE at alpha 0 so the fade-in begins from invisible, even if an earlier
            // hide left the container GONE.
            binding.clInfoContainer.alpha = 0.0f
            binding.clInfoContainer.visibility = VISIBLE
            this.animator!!.withEndAction {
                animator = null
            }
            this.animator!!.interpolator = DecelerateInterpolator()
            this.animator!!.startDelay = delayStart
            this.animator!!.alpha(1.0f)
            this.animator!!.duration = this.animDuration
        }
    }

    companion object
}
