/*
 * Demo screen for the settings button component: onCreateView inflates the layout and registers
 * the fragment as the button's listener, and each press then shows a toast saying the settings
 * button was pressed.
 */
package com.zentetor.uilib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.zentetor.uilib.component.WelreRaButtonActionListener
import com.zentetor.uilib.component.WelreRaSettingsButton
import com.zentetor.uilib.component.WelreRaToast

/* I - WelreRaSettingsButton Component Demo Fragment */
class WelreRaUIDemoFragmentI : Fragment(), WelreRaButtonActionListener  {

    private var fragmentView: View? = null

    companion object {
        private val TAG: String = WelreRaUIDemoFragmentI::class.java.simpleName
        fun newInstance() = WelreRaUIDemoFragmentI()
    }

    override fun onClick(view: View)
    {
        // The id is taken from the button found in the fragment's view; the !! throws if a click
        // arrives after the view is gone.
        if (view.id == this@WelreRaUIDemoFragmentI.view!!.findViewById<WelreRaSettingsButton>(R.id.btnSettings).id) {
            fragmentView!!.findViewById<WelreRaToast>(R.id.f1ToastView).setToastText("Settings Button Pressed")
            fragmentView!!.findViewById<WelreRaToast>(R.id.f1ToastView).showToast()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View?
    {
        // Stored so that onClick can reach the toast view later.
        fragmentView = inflater.inflate(R.layout.flir_one_fragment_uidemo_i, container, false)

        // Settings Button Listener
        fragmentView!!.findViewById<WelreRaSettingsButton>(R.id.btnSettings).setButtonActionListener(this@WelreRaUIDemoFragmentI)

        return fragmentView
    }
}
