/*
 * Demonstrates three styles of round button. onCreateView registers the fragment as listener on
 * each button, and onClick matches the pressed view's id against them to show a distinct toast
 * message. A view whose id matches none of the three is ignored.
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

class WelreRaUIDemoFragmentF : Fragment(), WelreRaButtonActionListener {
    private lateinit var fragmentView : View

    companion object {
        fun newInstance() = WelreRaUIDemoFragmentF()
    }

    override fun onClick(v: View) {
        // requireView() returns the view that onCreateView returned, so it finds the same buttons
        // as fragmentView.
        if (v.id == requireView().findViewById<WelreRaRoundButton>(R.id.btnWhiteFilled).id) {
            // The toast view is looked up twice per press, and both calls reach the same view.
            fragmentView.findViewById<WelreRaToast>(R.id.f1ToastView).setToastText("White Filled Button Pressed")
            fragmentView.findViewById<WelreRaToast>(R.id.f1ToastView).showToast()
        } else if (v.id == requireView().findViewById<WelreRaRoundButton>(R.id.btnTransparentWhiteFilled).id) {
            fragmentView.findViewById<WelreRaToast>(R.id.f1ToastView).setToastText("Transparent White Outlined Button Pressed")
            fragmentView.findViewById<WelreRaToast>(R.id.f1ToastView).showToast()
        } else if (v.id == requireView().findViewById<WelreRaRoundButton>(R.id.btnTransparentBlackFilled).id) {
            fragmentView.findViewById<WelreRaToast>(R.id.f1ToastView).setToastText("Transparent Black Outlined Button Pressed")
            fragmentView.findViewById<WelreRaToast>(R.id.f1ToastView).showToast()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.flir_one_fragment_uidemo_f, container, false)
        fragmentView.findViewById<WelreRaRoundButton>(R.id.btnWhiteFilled).setButtonActionListener(this)
        // Registration order does not matter, since dispatch in onClick relies only on ids.
        fragmentView.findViewById<WelreRaRoundButton>(R.id.btnTransparentBlackFilled).setButtonActionListener(this)
        fragmentView.findViewById<WelreRaRoundButton>(R.id.btnTransparentWhiteFilled).setButtonActionListener(this)
        return fragmentView
    }
}
