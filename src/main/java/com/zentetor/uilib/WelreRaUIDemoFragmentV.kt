/*
 * Demo screen in which one round button toggles a connect-device view and its animation, with the
 * toolbar components put in the opposite state. The fragment listens to both the button and the
 * connect-device view. The connect view's current visibility alone decides which way each tap
 * goes.
 */
package com.zentetor.uilib

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zentetor.uilib.component.WelreRaButtonActionListener
import com.zentetor.uilib.component.WelreRaConnectDeviceActionListener
import com.zentetor.uilib.component.WelreRaConnectDeviceView
import com.zentetor.uilib.component.WelreRaRoundButton
import com.zentetor.uilib.component.WelreRaToolbar

class WelreRaUIDemoFragmentV : Fragment(), WelreRaButtonActionListener,
    WelreRaConnectDeviceActionListener {

    private val TAG: String = WelreRaUIDemoFragmentV::class.java.simpleName
    private var fragmentView: View? = null;

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.flir_one_fragment_uidemo_v, container, false)
        // Listeners are attached during inflation, so taps and animation-end events reach this
        // fragment as soon as the view is shown.
        fragmentView!!.findViewById<WelreRaRoundButton>(R.id.btnStartAnimation).setButtonActionListener(this)
        fragmentView!!.findViewById<WelreRaConnectDeviceView>(R.id.connectDeviceView).setConnectDeviceActionListener(this)
        return fragmentView
    }

    override fun onClick(view: View) {
        startAnimation()
    }

    /**
     * Only logs. The toggle does not wait for the animation to end.
     */
    override fun onAnimationEnd() {
        Log.d(TAG, "onAnimationEnd INTERFACE")
    }

    /**
     * Example: with the connect view visible, a tap hides it, stops its animation and shows the
     * toolbar components, and the next tap reverses all three. requireView throws if the fragment
     * has no view.
     */
    private fun startAnimation() {
        if (requireView().findViewById<WelreRaConnectDeviceView>(R.id.connectDeviceView).visibility == View.VISIBLE) {
            requireView().findViewById<WelreRaConnectDeviceView>(R.id.connectDeviceView).visibility = View.INVISIBLE
            requireView().findViewById<WelreRaConnectDeviceView>(R.id.connectDeviceView).stopAnimation()
            fragmentView!!.findViewById<WelreRaToolbar>(R.id.toolbar).showToolbarComponents(true)
        } else {
            requireView().findViewById<WelreRaConnectDeviceView>(R.id.connectDeviceView).visibility = View.VISIBLE
            requireView().findViewById<WelreRaConnectDeviceView>(R.id.connectDeviceView).startAnimation()
            fragmentView!!.findViewById<WelreRaToolbar>(R.id.toolbar).showToolbarComponents(false)
        }
    }

    companion object {
        fun newInstance(): WelreRaUIDemoFragmentV {
            return WelreRaUIDemoFragmentV()
        }
    }
}
