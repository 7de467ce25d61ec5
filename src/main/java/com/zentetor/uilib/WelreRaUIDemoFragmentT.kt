/*
 * A demo screen for the image-settings list, temperature-range selector, toast and square and
 * round buttons, with this fragment acting as the list's action listener. The open button shows
 * the list and swaps in the close icon and sidebar gradient. Each list callback posts a toast, and
 * some also close the list. Choosing the temperature range swaps the list for the range selector
 * and a done button, and done reports the chosen range in a toast. The flag tempRangeDisplayed
 * tells the close icon whether to hide the selector or the list, and the pro and consumer buttons
 * switch list items on or off.
 */
package com.zentetor.uilib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.zentetor.uilib.component.WelreRaButtonActionListener
import com.zentetor.uilib.component.WelreRaImageModeActiveButton
import com.zentetor.uilib.component.WelreRaImageSettingsList
import com.zentetor.uilib.component.WelreRaImageSettingsListActionListener
import com.zentetor.uilib.component.WelreRaRoundButton
import com.zentetor.uilib.component.WelreRaSquareButton
import com.zentetor.uilib.component.WelreRaToast
import com.zentetor.uilib.component.temprange.WelreRaTempRangeSelector

/**
 * Registered on the list in onViewCreated, so the list's callbacks below run only after the view
 * exists.
 */
class WelreRaUIDemoFragmentT : Fragment(), WelreRaImageSettingsListActionListener {

    companion object {

        fun newInstance(): WelreRaUIDemoFragmentT {
            return WelreRaUIDemoFragmentT()
        }
    }

    /**
     * Holds the inflated root, while the methods below reach widgets through Fragment.view
     * instead.
     */
    private var fragmentView: View? = null
    /**
     * True only between onTempRangeClicked and the next close or done tap, and it decides which
     * panel the close icon hides.
     */
    private var tempRangeDisplayed = false
    /**
     * Set to true by the pro button and to false by the consumer button.
     */
    private var pro = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.flir_one_fragment_uidemo_t, container, false)
        // A fragment kept on the back stack can inflate a new view while keeping its fields, so
        // the flag is cleared here so it cannot carry over from the previous view.
        tempRangeDisplayed = false
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The MSX mode is chosen before the listener is attached on the next line.
        view.findViewById<WelreRaImageSettingsList>(R.id.f1ImageSettingsList).setActiveButton(WelreRaImageModeActiveButton.MSX)
        view.findViewById<WelreRaImageSettingsList>(R.id.f1ImageSettingsList).setImageSettingsListActionListener(this)

        // Both branches clear the flag, and the open and close buttons swap back only when the
        // hide call returns true.
        view.findViewById<ImageView>(R.id.ivCloseImageSettingsList).setOnClickListener{
            if (tempRangeDisplayed) {
                tempRangeDisplayed = false
                if (view.findViewById<WelreRaTempRangeSelector>(R.id.f1TempRangeSelector).hideTempRangeSelector()) {
                    animateOpenAndCloseButtons(false)
                }
            } else {
                tempRangeDisplayed = false
                if (view.findViewById<WelreRaImageSettingsList>(R.id.f1ImageSettingsList).hideImageSettingsList()) {
                    animateOpenAndCloseButtons(false)
                }
            }
        }

        view.findViewById<WelreRaSquareButton>(R.id.f1OpenImageSettingsList).setButtonActionListener(object : WelreRaButtonActionListener {

            override fun onClick(v: View) {
                // The buttons swap to the open-list state only when showImageSettingsList returns
                // true.
                if (view.findViewById<WelreRaImageSettingsList>(R.id.f1ImageSettingsList).showImageSettingsList()) {
                    animateOpenAndCloseButtons(true)
                }

            }
        })

        view.findViewById<WelreRaSquareButton>(R.id.btnPro).setButtonActionListener(object : WelreRaButtonActionListener {

            override fun onClick(v: View) {
                pro = true
                view.findViewById<WelreRaSquareButton>(R.id.btnPro).setButtonSelected(true)
                view.findViewById<WelreRaSquareButton>(R.id.btnConsumer).setButtonSelected(false)
                // Called with false here, while the consumer button calls the same two methods
                // with no argument.
                view.findViewById<WelreRaImageSettingsList>(R.id.f1ImageSettingsList).disableImageModeToggle(false)
                view.findViewById<WelreRaImageSettingsList>(R.id.f1ImageSettingsList).disableTempRangeItem(false)
            }
        })

        view.findViewById<WelreRaSquareButton>(R.id.btnConsumer).setButtonActionListener(object : WelreRaButtonActionListener {

            override fun onClick(v: View) {
                pro = false
                view.findViewById<WelreRaSquareButton>(R.id.btnPro).setButtonSelected(false)
                view.findViewById<WelreRaSquareButton>(R.id.btnConsumer).setButtonSelected(true)
                view.findViewById<WelreRaImageSettingsList>(R.id.f1ImageSettingsList).disableImageModeToggle()
                view.findViewById<WelreRaImageSettingsList>(R.id.f1ImageSettingsList).disableTempRangeItem()
            }
        })

        // Done fades itself out, hides the selector and restores the open button through
        // animateDoneButton(false), then toasts the range.
        view.findViewById<WelreRaRoundButton>(R.id.btnDone).setButtonActionListener(object : WelreRaButtonActionListener {

            override fun onClick(v: View) {
                tempRangeDisplayed = false
                animateDoneButton(false)
                val selectedRange = view.findViewById<WelreRaTempRangeSelector>(R.id.f1TempRangeSelector).selectedRange
                // The range is joined into the text through its toString.
                view.findViewById<WelreRaToast>(R.id.f1ToastView).setToastText("Selected Range " + selectedRange)
                view.findViewById<WelreRaToast>(R.id.f1ToastView).showToast()
            }
        })
    }

    /**
     * Each callback uses view!!, so it must arrive while the fragment has a view, or it throws
     * NullPointerException.
     */
    override fun onIrSelected(userTriggered: Boolean) {
        view!!.findViewById<WelreRaToast>(R.id.f1ToastView).setToastText("IR")
        view!!.findViewById<WelreRaToast>(R.id.f1ToastView).showToast()
    }

    override fun onDcSelected(userTriggered: Boolean) {
        view!!.findViewById<WelreRaToast>(R.id.f1ToastView).setToastText("DC")
        view!!.findViewById<WelreRaToast>(R.id.f1ToastView).showToast()
    }

    override fun onMsxSelected(userTriggered: Boolean) {
        view!!.findViewById<WelreRaToast>(R.id.f1ToastView).setToastText("MSX")
        view!!.findViewById<WelreRaToast>(R.id.f1ToastView).showToast()
    }

    override fun onVividIrModeClicked(vividIrMode: WelreRaImageSettingsList.VividIrMode) {
        view!!.findViewById<WelreRaToast>(R.id.f1ToastView).setToastText(vividIrMode.formattedName)
        view!!.findViewById<WelreRaToast>(R.id.f1ToastView).showToast()
    }

    override fun onColorClicked() {
        view!!.findViewById<WelreRaToast>(R.id.f1ToastView).setToastText("Color")
        view!!.findViewById<WelreRaToast>(R.id.f1ToastView).showToast()
        // The return value of the hide call is ignored, so the buttons fade back even if the list
        // was already hidden.
        view!!.findViewById<WelreRaImageSettingsList>(R.id.f1ImageSettingsList).hideImageSettingsList()
        animateOpenAndCloseButtons(false)
    }

    override fun onAlignmentClicked() {
        view!!.findViewById<WelreRaToast>(R.id.f1ToastView).setToastText("Camera alignment")
        view!!.findViewById<WelreRaToast>(R.id.f1ToastView).showToast()
        view!!.findViewById<WelreRaImageSettingsList>(R.id.f1ImageSettingsList).hideImageSettingsList()
        animateOpenAndCloseButtons(false)
    }

    /**
     * The list is hidden first, then done replaces the close icon before the selector appears, and
     * the flag is set last so that a close tap hides the selector.
     */
    override fun onTempRangeClicked() {
        view!!.findViewById<WelreRaToast>(R.id.f1ToastView).setToastText("Temperature range")
        view!!.findViewById<WelreRaToast>(R.id.f1ToastView).showToast()
        view!!.findViewById<WelreRaImageSettingsList>(R.id.f1ImageSettingsList).hideImageSettingsList()
        animateDoneButton(true)
        view!!.findViewById<WelreRaTempRangeSelector>(R.id.f1TempRangeSelector).showTempRangeSelector()
        tempRangeDisplayed = true
    }

    override fun onLevelSpanClicked() {
        view!!.findViewById<WelreRaToast>(R.id.f1ToastView).setToastText("Level Span")
        view!!.findViewById<WelreRaToast>(R.id.f1ToastView).showToast()
    }


    /**
     * For true, done fades in over the close icon. For false, it also hides the selector and
     * restores the open button and gradient.
     */
    private fun animateDoneButton(displayDoneButton: Boolean) {

        if (displayDoneButton) {
            fadeInView(view!!.findViewById(R.id.btnDone))
            fadeOutView(view!!.findViewById(R.id.ivCloseImageSettingsList))
        } else {
            fadeOutView(view!!.findViewById(R.id.btnDone))
            view!!.findViewById<WelreRaTempRangeSelector>(R.id.f1TempRangeSelector).hideTempRangeSelector()
            animateOpenAndCloseButtons(false)
        }
    }

    /**
     * For true, the open button gives way to the close icon and gradient, and false reverses all
     * three.
     */
    private fun animateOpenAndCloseButtons(displayCancelButton: Boolean) {
        if (displayCancelButton) {
            fadeOutView(view!!.findViewById(R.id.f1OpenImageSettingsList))
            fadeInView(view!!.findViewById(R.id.ivCloseImageSettingsList))
            fadeInView(view!!.findViewById(R.id.flSidebarGradient))
        } else {
            fadeInView(view!!.findViewById(R.id.f1OpenImageSettingsList))
            fadeOutView(view!!.findViewById(R.id.ivCloseImageSettingsList))
            fadeOutView(view!!.findViewById(R.id.flSidebarGradient))
        }
    }

    /**
     * Alpha is reset to 0 before the view is made visible, so the 300 ms decelerating fade always
     * starts from fully transparent, even if an earlier fade was halfway done.
     */
    private fun fadeInView(view: View) {
        view.clearAnimation()
        view.alpha = 0.0f
        view.visibility = View.VISIBLE
        // ViewPropertyAnimator starts on its own at the next frame, so assigning duration at the
        // end of the chain is enough to run it.
        view.animate()
                .setInterpolator(DecelerateInterpolator())
                .setStartDelay(0)
                .alpha(1.0f)
                .duration = 300
    }

    /**
     * The fade always starts from fully opaque and ends with INVISIBLE, which keeps the view's
     * layout space. The end action runs only if the fade ends normally, so a fade-in started on
     * the same view within 300 ms cancels it, and the view stays visible.
     */
    private fun fadeOutView(view: View) {
        view.clearAnimation()
        view.alpha = 1.0f
        view.animate()
                .setInterpolator(AccelerateInterpolator())
                .setStartDelay(0)
                .alpha(0.0f)
                .setDuration(300)
                .withEndAction { view.visibility = View.INVISIBLE }
    }

}
