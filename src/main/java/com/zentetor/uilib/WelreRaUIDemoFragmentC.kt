/*
 * Demonstrates the toolbar and calibration-button callbacks. It inflates one layout, registers
 * itself as listener on that layout's toolbar and round button, and reports each callback through
 * the layout's toast view. Every handler looks its views up again inside fragmentView, so
 * onCreateView must have run first. Calibration is the only stateful action:
 * toggleCalibrationAnimation decides whether the next call starts the toolbar animation with a
 * static toast, or stops it and hides that toast.
 */
package com.zentetor.uilib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.zentetor.uilib.component.WelreRaButtonActionListener
import com.zentetor.uilib.component.WelreRaRoundButton
import com.zentetor.uilib.component.WelreRaToast
import com.zentetor.uilib.component.WelreRaToolbar
import com.zentetor.uilib.component.WelreRaToolbarActionListener

class WelreRaUIDemoFragmentC : Fragment(), WelreRaToolbarActionListener, WelreRaButtonActionListener {
    private lateinit var fragmentView : View
    /**
     * True means the next onCalibration starts the animation. Each call flips it, so calls
     * alternate start, stop, start.
     */
    private var toggleCalibrationAnimation = true

    companion object {
        fun newInstance() = WelreRaUIDemoFragmentC()
    }

    override fun onNavigation() {
        // Text is set before showing, so the toast displays this press's message. Navigation and
        // gallery use string resources, while the other buttons pass literal text.
        fragmentView.findViewById<WelreRaToast>(R.id.f1ToastView).setToastText(R.string.f1e_navigation_button_pressed)
        fragmentView.findViewById<WelreRaToast>(R.id.f1ToastView).showToast()
    }

    override fun onTimer() {
        fragmentView.findViewById<WelreRaToast>(R.id.f1ToastView).setToastText("Timer Button Pressed")
        fragmentView.findViewById<WelreRaToast>(R.id.f1ToastView).showToast()
    }

    override fun onLevelSpan() {
        fragmentView.findViewById<WelreRaToast>(R.id.f1ToastView).setToastText("Level Span Button Pressed")
        fragmentView.findViewById<WelreRaToast>(R.id.f1ToastView).showToast()
    }

    override fun onSpotMeter() {
        fragmentView.findViewById<WelreRaToast>(R.id.f1ToastView).setToastText("Spot Meter Button Pressed")
        fragmentView.findViewById<WelreRaToast>(R.id.f1ToastView).showToast()
    }

    override fun onGalleryClicked() {
        fragmentView.findViewById<WelreRaToast>(R.id.f1ToastView).setToastText(R.string.f1e_gallery_button_is_pressed)
        fragmentView.findViewById<WelreRaToast>(R.id.f1ToastView).showToast()
    }

    override fun onClick(v: View) {
        // Toggle the calibration animation state for the toolbar
        if (v.id == requireView().findViewById<WelreRaRoundButton>(R.id.btnCalibrate).id)  {
            onCalibration()
        }
    }

    override fun onCalibration() {
        if (toggleCalibrationAnimation) {
            fragmentView.findViewById<WelreRaToolbar>(R.id.f1Toolbar).startCalibrationAnim()
            fragmentView.findViewById<WelreRaToast>(R.id.f1ToastView).setToastText("CALIBRATING")
            // Paired with hideStaticToast in the else branch on the next call.
            fragmentView.findViewById<WelreRaToast>(R.id.f1ToastView).showStaticToast()
            toggleCalibrationAnimation = false
        } else {
            fragmentView.findViewById<WelreRaToolbar>(R.id.f1Toolbar).stopCalibrationAnim()
            fragmentView.findViewById<WelreRaToast>(R.id.f1ToastView).hideStaticToast()
            toggleCalibrationAnimation = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.flir_one_fragment_uidemo_c, container, false)
        // Reset on each view creation because the field outlives a destroyed view. A rebuilt
        // layout starts with no animation running, so the first call must start it.
        toggleCalibrationAnimation = true
        fragmentView.findViewById<WelreRaToolbar>(R.id.f1Toolbar).setToolbarActionListener(this)
        fragmentView.findViewById<WelreRaRoundButton>(R.id.btnCalibrate).setButtonActionListener(this)
        return fragmentView
    }
}
