/*
 * A FrameLayout that inflates its own layout and animates a range panel in and out. Show moves the
 * panel up from an offset to rest while fading it in after a delay, and hide does the reverse and
 * then hides it. The animating flag blocks a new show or hide while one is running; such a call
 * returns false. setRanges installs a fresh adapter on each call.
 */
package com.zentetor.uilib.component.temprange

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.hide
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.WelreRaTemprangeSelectorBinding

class WelreRaTempRangeSelector @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: WelreRaTemprangeSelectorBinding =
        WelreRaTemprangeSelectorBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set when a show or hide starts and cleared only in that animation's end action.
     */
    var animating: Boolean = false
    val selectedRange: WelreRaTempRangeSelectedRange = WelreRaTempRangeSelectedRange.LOW_GAIN
    /**
     * Read once at construction and used as the duration of both animations.
     */
    private val animSpeed = context.resources.getInteger(R.integer.f1_temp_range_selector_hide_show_anim_speed).toLong() // ms

    fun hideTempRangeSelector(): Boolean {
        if (!animating) {
            animating = true
            with(binding) {
                f1TempRangeGroup.isClickable = true
                // A pixel offset; a positive translationY moves the panel down by this distance as
                // it fades out.
                val yDistance = resources.getDimensionPixelSize(R.dimen.f1_temp_range_selector_anim_offset).toFloat()
                clTempRangeSelector.apply {
                    clearAnimation()
                    // Resetting to rest position and full opacity makes the hide animation start
                    // from a fixed state whatever the view held before.
                    translationY = 0f
                    alpha = 1f
                    animate().apply {
                        withEndAction {
                            // Placed in the end action, so the panel is hidden only after the
                            // slide and fade complete.
                            clTempRangeSelector.hide()
                            animating = false
                        }
                        interpolator = AccelerateInterpolator()
                        startDelay = 0
                        translationY(yDistance)
                        alpha(0f)
                        duration = animSpeed
                    }
                }
            }
            return true
        }
        return false
    }

    /**
     * Each call replaces any earlier adapter and its selection; the default selectedIndex of 0
     * highlights the first row.
     */
    fun setRanges(ranges: ArrayList<String>, selectedIndex: Int = 0, tempRangeSelectListener: TempRangeSelectListener) {
        val tempRangeRecyclerAdapter = TempRangeRecyclerAdapter(ranges, selectedIndex, tempRangeSelectListener)
        binding.recyclerRanges.adapter = tempRangeRecyclerAdapter
    }

    fun showTempRangeSelector(): Boolean {
        if (!animating) {
            animating = true
            with(binding) {
                f1TempRangeGroup.isClickable = true
                val yDistance = resources.getDimensionPixelSize(R.dimen.f1_temp_range_selector_anim_offset).toFloat()
                clTempRangeSelector.apply {
                    clearAnimation()
                    // Offsetting the panel and making it transparent before show() means it first
                    // appears at the start of the slide, not at rest.
                    translationY = yDistance
                    alpha = 0f
                    show()
                    animate().apply {
                        withEndAction {
                            animating = false
                        }
                        interpolator = DecelerateInterpolator()
                        // The delay comes from a different integer resource than the duration.
                        // Show waits that many milliseconds before moving, while hide starts
                        // immediately.
                        startDelay = resources.getInteger(R.integer.f1_image_settings_hide_show_anim_speed).toLong()
                        translationY(0f)
                        alpha(1f)
                        duration = animSpeed
                    }
                }
            }
            return true
        }
        return false
    }
}
