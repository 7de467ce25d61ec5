/*
 * Demo screen that combines a measurements view, a toolbar, a toast and a round done button, and
 * shows a toast for each measurement list event. On view creation it wires the listeners and adds
 * one circle and one box measurement. Spot-meter presses on the toolbar and taps on the done
 * button both go to onSpotMeter, which toggles the measurement list and fades the done button in
 * or out. The listVisible and animationRunning flags are shared by onSpotMeter and the two fade
 * helpers.
 */
package com.zentetor.uilib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.Fragment
import com.zentetor.uilib.component.WelreRaButtonActionListener
import com.zentetor.uilib.component.WelreRaMeasurementItem
import com.zentetor.uilib.component.WelreRaMeasurementItemType
import com.zentetor.uilib.component.WelreRaMeasurementListActionListener
import com.zentetor.uilib.component.WelreRaRoundButton
import com.zentetor.uilib.component.WelreRaToast
import com.zentetor.uilib.component.WelreRaToolbar
import com.zentetor.uilib.component.WelreRaToolbarActionListener
import com.zentetor.uilib.component.measurements.WelreRaMeasurementsView

class WelreRaUIDemoFragmentU : Fragment(), WelreRaToolbarActionListener {

    /**
     * Whether the measurement list is shown; it flips on every onSpotMeter call made while no
     * button fade is running.
     */
    private var listVisible = false
    /**
     * Kept from onCreateView and dereferenced with !! by the toast, toggle and fade code, so those
     * must run only while the fragment has a view.
     */
    private var fragmentView: View? = null
    /**
     * True from the start of a done-button fade until its end action runs. onSpotMeter and both
     * fade helpers return early while it is set.
     */
    private var animationRunning: Boolean = false


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.flir_one_fragment_uidemo_u, container, false)
        // Reset on every new view, so a recreated view starts with the list hidden and the next
        // toggle shows it.
        listVisible = false
        return fragmentView
    }

    /**
     * Sets the text before showing it, so each event updates the one reused toast view with its
     * own message.
     */
    private fun showToastMessage(message: String) {
        fragmentView!!.findViewById<WelreRaToast>(R.id.f1ToastView).setToastText(message)
        fragmentView!!.findViewById<WelreRaToast>(R.id.f1ToastView).showToast()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<WelreRaToolbar>(R.id.f1Toolbar).setToolbarActionListener(this)

        view.findViewById<WelreRaMeasurementsView>(R.id.f1MeasurementsView).setMeasurementsListener(object : WelreRaMeasurementListActionListener {

            override fun onMeasurementListDisplayed() {
                showToastMessage("Measurement list displayed")
            }

            override fun onHidden(view: View) {
                showToastMessage("Measurement list hidden")
            }


            override fun onMeasurementItemAdded(measurementItem: WelreRaMeasurementItem) {
                showToastMessage("Measurement "+measurementItem.label+" added")

                //Called when a new measurement item is added, use findViewById to update UI if you need to.
            }

            override fun onMeasurementItemRemoved(measurementItem: WelreRaMeasurementItem) {
                showToastMessage("Measurement "+measurementItem.label+" removed")

                //Called when a measurement item is removed, use findViewById to update UI if you need to.

            }


            override fun onSpotNameNeeded(measurementItemType: WelreRaMeasurementItemType, counter: Int): String? {
                //Returning null keeps the default spot name; a name could be built from "counter" or WelreRaMeasurementItemType

                return null
            }
        })

        // The listener is set before these additions, so any add events they raise reach the toast
        // callbacks above.
        view.findViewById<WelreRaMeasurementsView>(R.id.f1MeasurementsView).addMeasurementOfType(
                com.zentetor.uilib.component.WelreRaMeasurementItemType.CIRCLE
        )
        view.findViewById<WelreRaMeasurementsView>(R.id.f1MeasurementsView).addMeasurementOfType(
                com.zentetor.uilib.component.WelreRaMeasurementItemType.BOX
        )

        // The done button shares onSpotMeter with the toolbar, so a tap while the list is shown
        // hides the list and fades the button out.
        view.findViewById<WelreRaRoundButton>(R.id.btnDone).setButtonActionListener(object :
            WelreRaButtonActionListener {
            override fun onClick(view: View) {
                onSpotMeter()
            }
        })

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The toolbar callbacks other than onSpotMeter are left empty in this screen.
     */
    override fun onCalibration() {

    }

    override fun onTimer() {

    }

    override fun onGalleryClicked() {

    }

    /**
     * Example: with listVisible false, a call shows the list, starts the fade-in and sets
     * listVisible to true. A second call before the fade ends is ignored, and a call after it
     * hides the list. The flag flips after the branch, so the branch reads the old state.
     */
    override fun onSpotMeter() {
        if (animationRunning) return

        if(listVisible) {
            fragmentView!!.findViewById<WelreRaMeasurementsView>(R.id.f1MeasurementsView).hideMeasurementList()
            hideDoneButton()
        }
        else {
            fragmentView!!.findViewById<WelreRaMeasurementsView>(R.id.f1MeasurementsView).showMeasurementList()
            showDoneButton()
        }
        listVisible = !listVisible
    }

    override fun onNavigation() {

    }

    override fun onLevelSpan() {

    }

    /**
     * Starting from alpha 0 on a visible button keeps the fade-in from being skipped when the
     * button was left invisible.
     */
    private fun showDoneButton() {
        if (!animationRunning) {
            animationRunning = true
            fragmentView!!.findViewById<WelreRaRoundButton>(R.id.btnDone).visibility = View.VISIBLE
            fragmentView!!.findViewById<WelreRaRoundButton>(R.id.btnDone).alpha = 0f
            val animator = fragmentView!!.findViewById<WelreRaRoundButton>(R.id.btnDone).animate()
            animator.withEndAction { animationRunning = false }

            animator.alpha(1f)
            // The animator starts on a later frame, so the interpolator and duration set after
            // alpha() still apply.
            animator.interpolator = DecelerateInterpolator()
            animator.duration =
                resources.getInteger(R.integer.f1_measurement_list_view_hide_show_anim_speed).toLong()
        }
    }

    private fun hideDoneButton() {
        if (!animationRunning) {
            animationRunning = true
            fragmentView!!.findViewById<WelreRaRoundButton>(R.id.btnDone).alpha = 1f
            val animator = fragmentView!!.findViewById<WelreRaRoundButton>(R.id.btnDone).animate()

            animator.alpha(0f)

            // The button becomes invisible only once it has fully faded. The flag is cleared in
            // the same action, so the next toggle waits for it.
            animator.withEndAction {
                fragmentView!!.findViewById<WelreRaRoundButton>(R.id.btnDone).visibility = View.INVISIBLE
                animationRunning = false
            }
            animator.interpolator = AccelerateInterpolator()
            animator.duration =
                resources.getInteger(R.integer.f1_measurement_list_view_hide_show_anim_speed).toLong()
        }
    }

    companion object {
        fun newInstance(): WelreRaUIDemoFragmentU {
            return WelreRaUIDemoFragmentU()
        }
    }
}
