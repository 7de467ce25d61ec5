/*
 * Demo screen for the square button component: three buttons share this fragment as their
 * listener, and each press shows a toast naming the button. The IR and MSX buttons act as a pair,
 * where pressing one marks it selected and clears the other, while the plus button only shows its
 * toast. onCreateView must run first, since onClick reads the inflated layout through fragmentView
 * and through the fragment's view.
 */
package com.zentetor.uilib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.zentetor.uilib.component.WelreRaButtonActionListener
import com.zentetor.uilib.component.WelreRaSquareButton
import com.zentetor.uilib.component.WelreRaToast

/* G - WelreRaSquareButton Component Demo Fragment */
class WelreRaUIDemoFragmentG : Fragment(), WelreRaButtonActionListener  {

    companion object {
        /**
         * Takes no arguments, so the fragment carries no setup state into its constructor.
         */
        fun newInstance() = WelreRaUIDemoFragmentG()
    }
    /**
     * Set in onCreateView and read by onClick; null until the layout is inflated.
     */
    private var fragmentView: View? = null

    override fun onClick(view: View)
    {
        // The pressed view's id is matched against each button looked up in the fragment's view;
        // the !! throws if a click arrives while the fragment has no view.
        if (view.id == this@WelreRaUIDemoFragmentG.view!!.findViewById<WelreRaSquareButton>(R.id.btnIR).id) {
            fragmentView!!.findViewById<WelreRaToast>(R.id.f1ToastView).setToastText("IR Button Pressed")
            fragmentView!!.findViewById<WelreRaToast>(R.id.f1ToastView).showToast()

            // Selection is set on both buttons of the pair, so exactly one of them is selected
            // after each press.
            fragmentView!!.findViewById<WelreRaSquareButton>(R.id.btnIR).setButtonSelected(true)
            fragmentView!!.findViewById<WelreRaSquareButton>(R.id.btnMSX).setButtonSelected(false)
        }

        else if (view.id == this@WelreRaUIDemoFragmentG.view!!.findViewById<WelreRaSquareButton>(R.id.btnMSX).id) {
            fragmentView!!.findViewById<WelreRaToast>(R.id.f1ToastView).setToastText("MSX Button Pressed")
            fragmentView!!.findViewById<WelreRaToast>(R.id.f1ToastView).showToast()

            fragmentView!!.findViewById<WelreRaSquareButton>(R.id.btnIR).setButtonSelected(false)
            fragmentView!!.findViewById<WelreRaSquareButton>(R.id.btnMSX).setButtonSelected(true)

        }

        else if (view.id == this@WelreRaUIDemoFragmentG.view!!.findViewById<WelreRaSquareButton>(R.id.btnPlus).id) {
                // No selection change here; the plus button is independent of the IR/MSX pair.
                fragmentView!!.findViewById<WelreRaToast>(R.id.f1ToastView).setToastText("Icon Button Pressed")
                fragmentView!!.findViewById<WelreRaToast>(R.id.f1ToastView).showToast()

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View?
    {
        fragmentView = inflater.inflate(R.layout.flir_one_fragment_uidemo_g, container, false)

        // All three buttons report to the same onClick, which tells them apart by id.
        fragmentView!!.findViewById<WelreRaSquareButton>(R.id.btnIR).setButtonActionListener(this@WelreRaUIDemoFragmentG)
        fragmentView!!.findViewById<WelreRaSquareButton>(R.id.btnMSX).setButtonActionListener(this@WelreRaUIDemoFragmentG)
        fragmentView!!.findViewById<WelreRaSquareButton>(R.id.btnPlus).setButtonActionListener(this@WelreRaUIDemoFragmentG)

        return fragmentView
    }

}
