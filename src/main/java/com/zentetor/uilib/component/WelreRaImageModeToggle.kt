/*
 * A three-button image mode selector (MSX, IR, DC) that keeps one button marked selected and
 * reports taps to an optional listener. The init block inflates the layout, reads an optional
 * styleable view type and registers this view as the action listener of all three buttons, so
 * every tap is routed through onClick. Both onClick and setActiveButton update activeButton and
 * the selected states, but only onClick notifies the listener. The NO_MSX_BUTTON type removes the
 * MSX button and its spacer during construction.
 */
package com.zentetor.uilib.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.databinding.WelreRaImageModeToggleBinding

class WelreRaImageModeToggle @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), WelreRaButtonActionListener {

    private var imageModeListener: WelreRaImageModeToggleActionListener? = null
    /**
     * Default used when the attribute is absent; a value of NO_MSX_BUTTON makes init drop the MSX
     * button.
     */
    private var viewType: WelreRaImageModeToggleViewType = WelreRaImageModeToggleViewType.ALL_BUTTONS
    /**
     * Stays MSX until a tap or setActiveButton changes it.
     */
    private var activeButton: WelreRaImageModeActiveButton = WelreRaImageModeActiveButton.MSX
    private val msxButton: WelreRaSquareButton
    private val irButton: WelreRaSquareButton
    private val dcButton: WelreRaSquareButton
    private val spacerLayout: FrameLayout

    init {
        val binding: WelreRaImageModeToggleBinding =
            WelreRaImageModeToggleBinding.inflate(LayoutInflater.from(context), this, true)

        // viewType changes only when the attribute is present; the !! throws if typeToEnum yields
        // null for the stored int.
        context.obtainStyledAttributes(attrs, R.styleable.WelreRaImageModeToggle, 0, 0).run {
            try {
                if (hasValue(R.styleable.WelreRaImageModeToggle_imageModeToggleType)) {
                    getInt(
                        R.styleable.WelreRaImageModeToggle_imageModeToggleType, viewType.type
                    ).run { viewType = WelreRaImageModeToggleViewType.typeToEnum(this)!! }
                }
            } finally {
                // Recycling in finally releases the TypedArray even if reading the attribute
                // throws.
                recycle()
            }
        }
        msxButton = binding.btnMSX
        irButton = binding.btnIR
        dcButton = binding.btnDC
        spacerLayout = binding.flRightSpacer
        // Every button reports to this view's onClick.
        msxButton.setButtonActionListener(this)
        irButton.setButtonActionListener(this)
        dcButton.setButtonActionListener(this)

        // Runs after the buttons and spacer are assigned, since disableMsxButton uses them.
        if (viewType == WelreRaImageModeToggleViewType.NO_MSX_BUTTON) {
            disableMsxButton(true)
        }
    }

    /**
     * Toggles the visibility of the MSX image mode button.
     *
     * @param disable If true, hides the MSX button and removes its spacing.
     *                If false, shows the MSX button and its spacing.
     */
    fun disableMsxButton(disable: Boolean) {
        if (disable) {
            msxButton.remove()
            spacerLayout.remove()
        } else {
            msxButton.show()
            spacerLayout.show()
        }
    }

    /**
     * Returns the currently active image mode button.
     * @return The active image mode button as an enum value.
     */
    fun getImageModeButton(): WelreRaImageModeActiveButton = activeButton

    /**
     * The three checks run independently: the tapped button is selected and its listener method is
     * called with true, while each other button is deselected. For example, tapping IR sets
     * activeButton to IR, deselects MSX and DC, and calls onIrSelected(true). A view matching none
     * of the three deselects all of them and leaves activeButton unchanged.
     */
    override fun onClick(view: View) {
        if (view ==msxButton) {
            activeButton = WelreRaImageModeActiveButton.MSX

            msxButton.setButtonSelected(true)
            imageModeListener?.onMsxSelected(true)
        } else {
            msxButton.setButtonSelected(false)
        }

        if (view ==irButton) {
            activeButton = WelreRaImageModeActiveButton.IR

            irButton.setButtonSelected(true)
            imageModeListener?.onIrSelected(true)

        } else {
            irButton.setButtonSelected(false)
        }

        if (view ==dcButton) {
            activeButton = WelreRaImageModeActiveButton.DC

            dcButton.setButtonSelected(true)
            imageModeListener?.onDcSelected(true)
        } else {
            dcButton.setButtonSelected(false)
        }
    }

    /**
     * Sets the active image mode button and updates UI.
     * Callback is NOT triggered here.
     *
     * @param activeButton The button to be set as active.
     */
    fun setActiveButton(activeButton: WelreRaImageModeActiveButton) {
        // All three are cleared first so that exactly one ends selected.
        this.activeButton = activeButton

        msxButton.setButtonSelected(false)
        irButton.setButtonSelected(false)
        dcButton.setButtonSelected(false)

        when (activeButton) {
            WelreRaImageModeActiveButton.IR -> irButton.setButtonSelected(true)
            WelreRaImageModeActiveButton.MSX -> msxButton.setButtonSelected(true)
            WelreRaImageModeActiveButton.DC -> dcButton.setButtonSelected(true)
        }
    }

    /**
     * Passing null stops further callbacks.
     */
    fun setImageModeToggleActionListener(listener: WelreRaImageModeToggleActionListener?) {
        imageModeListener = listener
    }
}
