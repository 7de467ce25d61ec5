/*
 * Demo screen for the toast component, with two settings buttons that share this fragment as
 * listener. The normal-toast button shows a toast on each press. The static-toast button toggles a
 * flag that decides whether the static toast is shown or hidden, and it flips the button's label
 * to match. The flag starts false, so the first press shows the static toast.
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

/* L - WelreRaToast Component Demo Fragment */
class WelreRaUIDemoFragmentL : Fragment(), WelreRaButtonActionListener  {

    companion object {
        fun newInstance() = WelreRaUIDemoFragmentL()
    }

    private var fragmentView: View? = null
    /**
     * True while the static toast is meant to be visible; only onClick changes it.
     */
    private var staticToastDisplayed = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View?
    {
        fragmentView = inflater.inflate(R.layout.flir_one_fragment_uidemo_l, container, false)

        // Settings Button Listeners
        fragmentView!!.findViewById<WelreRaSettingsButton>(R.id.btnStaticToast).setButtonActionListener(this@WelreRaUIDemoFragmentL)
        fragmentView!!.findViewById<WelreRaSettingsButton>(R.id.btnNormalToast).setButtonActionListener(this@WelreRaUIDemoFragmentL)

        return fragmentView
    }

    override fun onClick(view: View)
    {
        // Compared with the resource id directly, so no view lookup is needed here.
        if (view.id == R.id.btnStaticToast)
        {
            // Flipped before the check: the first press sets it to true and shows the toast, and
            // the second sets it to false and hides it.
            staticToastDisplayed = !staticToastDisplayed

            if (staticToastDisplayed) {
                // The label names the next action, so while the toast is shown the button offers
                // to hide it.
                fragmentView!!.findViewById<WelreRaSettingsButton>(R.id.btnStaticToast).setText(R.string.f1e_hide_static_toast)
                fragmentView!!.findViewById<WelreRaToast>(R.id.f1ToastView).setToastText("Static Toast")
                fragmentView!!.findViewById<WelreRaToast>(R.id.f1ToastView).showStaticToast()
            } else {
                fragmentView!!.findViewById<WelreRaSettingsButton>(R.id.btnStaticToast).setText(R.string.f1e_show_static_toast)
                fragmentView!!.findViewById<WelreRaToast>(R.id.f1ToastView).setToastText("Static Toast")
                fragmentView!!.findViewById<WelreRaToast>(R.id.f1ToastView).hideStaticToast()
            }
        }
        else if (view.id == R.id.btnNormalToast)
        {
            // Leaves staticToastDisplayed untouched, so the static toggle's state and label stay
            // as they were.
            fragmentView!!.findViewById<WelreRaToast>(R.id.f1ToastView).setToastText("Normal Toast")
            fragmentView!!.findViewById<WelreRaToast>(R.id.f1ToastView).showToast()
        }
    }
}
