/*
 * Hosts an image-settings panel with an image mode toggle and four tappable rows for color,
 * alignment, temperature range and level span, and passes their events to one settings-list
 * listener. Toggle callbacks go straight through with their userTriggered flag, and row taps are
 * matched against the inflated views. The show and hide methods slide and fade the list and share
 * the animationRunning flag, so only one animation runs at a time. Clicks on the settings group
 * are blocked until that animation ends.
 */
package com.zentetor.uilib.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show

class WelreRaImageSettingsList : FrameLayout, WelreRaImageModeToggleActionListener, View.OnClickListener {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
        : super(context, attrs, defStyle)

    /**
     * Animation length in milliseconds, read once from an integer resource when the view is built.
     */
    private val animationSpeed = context.resources
            .getInteger(R.integer.f1_image_settings_hide_show_anim_speed).toLong()
    private var listener: WelreRaImageSettingsListActionListener? = null
    /**
     * Property initializers run in declaration order, so the panel is inflated and its listeners
     * attached during construction, after animationSpeed has been read. prepareView sets
     * componentView itself and also returns it.
     */
    private var componentView: View = prepareView()
    private var animationRunning = false

    private fun prepareView(): View {
        componentView = inflateView(R.layout.flir_one_image_settings_view)

        componentView.findViewById<WelreRaImageModeToggle>(R.id.f1ImageModeToggle)
                .setImageModeToggleActionListener(this)

        componentView.findViewById<View>(R.id.f1FlColor).setOnClickListener(this)
        componentView.findViewById<View>(R.id.f1FlAlignment).setOnClickListener(this)
        componentView.findViewById<View>(R.id.f1FlTempRange).setOnClickListener(this)
        componentView.findViewById<View>(R.id.f1FlLevelSpan).setOnClickListener(this)

        addView(componentView)
        return componentView
    }

    fun setActiveButton(activeButton: WelreRaImageModeActiveButton) {
        findViewById<WelreRaImageModeToggle>(R.id.f1ImageModeToggle).setActiveButton(activeButton)
    }

    fun getImageMode(): WelreRaImageModeActiveButton {
        return findViewById<WelreRaImageModeToggle>(R.id.f1ImageModeToggle).getImageModeButton()
    }

    /**
     * GONE takes the toggle out of the layout so the rows close up, and passing false restores it
     * as VISIBLE.
     */
    fun disableImageModeToggle(disableImageModeToggle: Boolean = true) {
        if (disableImageModeToggle) {
            findViewById<LinearLayout>(R.id.imageModeToggle).visibility =  View.GONE
        } else {
            findViewById<LinearLayout>(R.id.imageModeToggle).visibility =  View.VISIBLE
        }
    }

    fun disableTempRangeItem(disableTempRangeItem: Boolean = true) {
        if (disableTempRangeItem) {
            findViewById<FrameLayout>(R.id.flTempRange).visibility =  View.GONE
        } else {
            findViewById<FrameLayout>(R.id.flTempRange).visibility =  View.VISIBLE
        }
    }

    fun disableCameraAlignment(disableCameraAlignment: Boolean = true) {
        if (disableCameraAlignment) {
            findViewById<FrameLayout>(R.id.flAlignment).visibility =  View.GONE
        } else {
            findViewById<FrameLayout>(R.id.flAlignment).visibility =  View.VISIBLE
        }
    }

    fun disableLevelSpan(disableLevelSpan: Boolean = true) {
        if (disableLevelSpan) {
            findViewById<FrameLayout>(R.id.flIrScale).visibility =  View.GONE
        } else {
            findViewById<FrameLayout>(R.id.flIrScale).visibility =  View.VISIBLE
        }
    }

    fun disableColor(disableColor: Boolean = true) {
        if (disableColor) {
            // Unlike the other disable methods, this one calls the remove and show helpers instead
            // of setting visibility directly.
            findViewById<FrameLayout>(R.id.flColor).remove()
        } else {
            findViewById<FrameLayout>(R.id.flColor).show()
        }
    }


    fun setImageSettingsListActionListener(listener: WelreRaImageSettingsListActionListener?) {
        this.listener = listener
    }

    override fun onIrSelected(userTriggered: Boolean) {
        listener?.onIrSelected(userTriggered)
    }

    override fun onDcSelected(userTriggered: Boolean) {
        listener?.onDcSelected(userTriggered)
    }

    override fun onMsxSelected(userTriggered: Boolean) {
        listener?.onMsxSelected(userTriggered)
    }

    /**
     * Compares the clicked view by identity with each row looked up by its id. A click from any
     * other view does nothing, and so does a click made when no listener is set.
     */
    override fun onClick(v: View) {
        when (v) {
            findViewById<View>(R.id.f1FlColor) -> {
                listener?.onColorClicked()
            }
            findViewById<View>(R.id.f1FlAlignment) -> {
                listener?.onAlignmentClicked()
            }
            findViewById<View>(R.id.f1FlTempRange) -> {
                listener?.onTempRangeClicked()
            }
            findViewById<View>(R.id.f1FlLevelSpan) -> {
                listener?.onLevelSpanClicked()
            }
        }
    }

    private fun inflateView(layoutResourceId: Int): View {
        val inflater = LayoutInflater.from(context)
        return inflater.inflate(layoutResourceId, this, false)
    }

    fun showImageSettingsList(): Boolean {
        // A call made while a show or hide animation is still running returns false and changes
        // nothing. True means an animation was started.
        if (animationRunning) {
            return false
        }

        animationRunning = true

        val offset = resources.getDimensionPixelSize(R.dimen.f1_image_settings_list_anim_offset).toFloat()

        // Clicks on the group are intercepted for the whole animation and only released in the end
        // action.
        findViewById<WelreRaClickInterceptorConstraintLayout>(R.id.f1ImageSettingsGroup).interceptClicks()
        findViewById<ConstraintLayout>(R.id.clImageSettingsList).apply {
            // The start state is set explicitly: the list is pushed down by offset pixels and made
            // fully transparent, then it animates to translationY 0 and alpha 1. For example, with
            // a 40px offset the list rises 40px while it fades in.
            clearAnimation()
            translationY = offset
            alpha = 0F
            visibility = View.VISIBLE

            // The end action clears the running flag and allows clicks again, so both stay set
            // until the animation finishes.
            animate().withEndAction { ->
                animationRunning = false
                this@WelreRaImageSettingsList.findViewById<WelreRaClickInterceptorConstraintLayout>(R.id.f1ImageSettingsGroup).allowClicks()
            }.apply {
                // The list decelerates on entry and accelerates on exit, so it slows as it settles
                // and speeds up as it leaves.
                interpolator = DecelerateInterpolator()
                startDelay = 0
                translationY(0F)
                alpha(1F)
                duration = animationSpeed
            }

        }
        return true
    }

    fun hideImageSettingsList(): Boolean {
        if (animationRunning) {
            return false
        }
        animationRunning = true
        findViewById<WelreRaClickInterceptorConstraintLayout>(R.id.f1ImageSettingsGroup).interceptClicks()
        val offset = resources.getDimensionPixelSize(R.dimen.f1_image_settings_list_anim_offset).toFloat()

        findViewById<ConstraintLayout>(R.id.clImageSettingsList).apply {
            clearAnimation()
            // Starts from the resting state whatever the current values are, then moves down by
            // offset and fades to 0.
            translationY = 0F
            alpha = 1F

            // INVISIBLE is set only when the animation ends, so the list stays visible while it
            // fades. Unlike GONE, INVISIBLE keeps the list's layout space.
            animate().withEndAction { ->
                visibility = View.INVISIBLE
                animationRunning = false
                this@WelreRaImageSettingsList.findViewById<WelreRaClickInterceptorConstraintLayout>(R.id.f1ImageSettingsGroup).allowClicks()
            }.apply {
                interpolator = AccelerateInterpolator()
                startDelay = 0
                translationY(offset)
                alpha(0F)
                duration = animationSpeed
            }
        }
        return true
    }

    /**
     * The VividIR processing modes; formattedName is the name reported to analytics.
     */
    enum class VividIrMode(val formattedName: String) {
        QUALITY_MODE("Quality"),
        PERFORMANCE_MODE("Performance"),
    }
}
