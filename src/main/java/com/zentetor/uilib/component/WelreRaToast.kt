/*
 * Inflates a toast view into this FrameLayout and fades its container in and out. The constructor
 * reads top offset, fade duration and display time from XML attributes, falling back to library
 * resources when an attribute is absent. showToast fades in, and its end action hands over to
 * hideToast, which waits for the display time and then fades out over the same duration.
 * showStaticToast and hideStaticToast each do a single fade with no automatic hide.
 */
package com.zentetor.uilib.component

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StringRes
import com.zentetor.uilib.R
import com.zentetor.uilib.databinding.WelreRaToastViewBinding

class WelreRaToast @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = WelreRaToastViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Fade duration in milliseconds, shared by the fade-in in showToast and the fade-out in
     * hideToast.
     */
    private var alphaAnimationSpeed: Int = 0

    /**
     * Milliseconds the toast stays fully visible before hideToast fades it, unless showToast
     * passes its own value.
     */
    private var displayLength: Int = 0

    companion object {
        const val TAG = "WelreRaToast"
    }

    init {
        val defaultTopOffset =
            context.resources.getDimensionPixelOffset(R.dimen.f1_toast_top_offset)
        val defaultAlphaAnimationSpeed =
            context.resources.getInteger(R.integer.f1_toast_alpha_animation_speed)
        val defaultDisplayLength = context.resources.getInteger(R.integer.f1_toast_display_length)
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.WelreRaToast, 0, 0
        )
        try {
            val topOffset = a.getDimensionPixelOffset(
                R.styleable.WelreRaToast_toastTopOffset,
                defaultTopOffset
            )
            alphaAnimationSpeed = a.getInt(
                R.styleable.WelreRaToast_toastAlphaAnimationSpeed,
                defaultAlphaAnimationSpeed
            )
            displayLength = a.getInt(
                R.styleable.WelreRaToast_toastDisplayLength,
                defaultDisplayLength
            )
            // With attachToRoot true, the inflated root is a child of this FrameLayout, so its
            // params are FrameLayout params and the cast holds; only the top margin is replaced.
            val marginParams = binding.root.layoutParams as ViewGroup.MarginLayoutParams
            marginParams.setMargins(marginParams.leftMargin, topOffset, marginParams.rightMargin, marginParams.bottomMargin)
            binding.root.layoutParams = marginParams
            Log.d(TAG, "Applying a top offset of $topOffset pixels")
        } finally {
            // Recycled in finally so the TypedArray is released even if the cast above throws.
            a.recycle()
        }
    }

    fun setToastText(text: String) {
        binding.tvToastText.text = text
    }

    fun setToastText(@StringRes textId: Int) {
        setToastText(context.getString(textId))
    }

    @JvmOverloads
    fun showToast(displayLength: Long? = null) {
        // Each show starts from fully transparent; e.g. with a 300 ms speed, showToast(2000) fades
        // in for 300 ms, stays for 2000 ms, then fades out for 300 ms.
        binding.flToastContainer.clearAnimation()
        binding.flToastContainer.alpha = 0f
        binding.flToastContainer.animate().setStartDelay(0)
            .withEndAction(Runnable { hideToast(displayLength) })
            .alpha(1f).duration = this.alphaAnimationSpeed.toLong()
    }

    fun hideStaticToast() {
        binding.flToastContainer.clearAnimation()
        binding.flToastContainer.alpha = 1f
        binding.flToastContainer.animate().setStartDelay(0)
            .alpha(0f)
    }

    fun showStaticToast() {
        binding.flToastContainer.clearAnimation()
        binding.flToastContainer.alpha = 0f
        binding.flToastContainer.animate().setStartDelay(0)
            .alpha(1f)
    }

    private fun hideToast(displayLength: Long?) {
        // Null keeps the display time read from attributes; any non-null argument replaces it.
        var displayLengthVal: Long = this.displayLength.toLong()
        displayLength?.let {
            displayLengthVal = displayLength
        }
        binding.flToastContainer.animate().setStartDelay(displayLengthVal)
            .alpha(0f).duration = this.alphaAnimationSpeed.toLong()
    }
}
