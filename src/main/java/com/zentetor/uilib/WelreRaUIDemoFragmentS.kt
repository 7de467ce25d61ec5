/*
 * A demo fragment for an image mode toggle with IR, DC and MSX choices. On creation it applies the
 * MSX disable flag, makes IR active and shows an "IR selected" toast. A round button flips the
 * flag and resets to IR. Each selection callback shows a static toast naming the chosen mode.
 */
package com.zentetor.uilib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.zentetor.uilib.component.WelreRaButtonActionListener
import com.zentetor.uilib.component.WelreRaImageModeActiveButton
import com.zentetor.uilib.component.WelreRaImageModeToggle
import com.zentetor.uilib.component.WelreRaImageModeToggleActionListener
import com.zentetor.uilib.component.WelreRaRoundButton
import com.zentetor.uilib.component.WelreRaToast

class WelreRaUIDemoFragmentS : Fragment(), WelreRaImageModeToggleActionListener {
    lateinit var fragmentView: View
    private lateinit var imageModeToggle: WelreRaImageModeToggle
    /**
     * Starts false; it is pushed to the toggle at creation and flipped by the round button on each
     * press.
     */
    private var disableMsxButton = false

    companion object {
        fun newInstance(): WelreRaUIDemoFragmentS {
            return WelreRaUIDemoFragmentS()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        fragmentView = inflater.inflate(R.layout.flir_one_fragment_uidemo_s, container, false)

        imageModeToggle = fragmentView.findViewById(R.id.f1ImageModeToggle)

        imageModeToggle.disableMsxButton(disableMsxButton)
        imageModeToggle.setActiveButton(WelreRaImageModeActiveButton.IR)
        // The fragment becomes the toggle's listener only at the next step, so this direct call is
        // what shows the initial IR toast.
        onIrSelected()

        imageModeToggle.setImageModeToggleActionListener(this)

        fragmentView.findViewById<WelreRaRoundButton>(R.id.btnToggleMsxVisibility).setButtonActionListener(object : WelreRaButtonActionListener {
            override fun onClick(view: View) {
                // Each flip also forces IR active and repeats the IR toast, whatever mode was
                // selected before the press.
                disableMsxButton = !disableMsxButton
                imageModeToggle.disableMsxButton(disableMsxButton)
                imageModeToggle.setActiveButton(WelreRaImageModeActiveButton.IR)
                onIrSelected()
            }
        })

        return fragmentView
    }

    /**
     * The text must be set before showStaticToast so the toast displays the new message.
     */
    private fun showToastMessage(message: String) {
        fragmentView.findViewById<WelreRaToast>(R.id.f1ToastView).setToastText(message)
        fragmentView.findViewById<WelreRaToast>(R.id.f1ToastView).showStaticToast()
    }

    /**
     * userTriggered is ignored, so programmatic and user selections show the same toast.
     */
    override fun onIrSelected(userTriggered: Boolean) {
        showToastMessage("IR selected")
    }

    override fun onDcSelected(userTriggered: Boolean) {
        showToastMessage("DC selected")
    }

    override fun onMsxSelected(userTriggered: Boolean) {
        showToastMessage("MSX selected")
    }
}
