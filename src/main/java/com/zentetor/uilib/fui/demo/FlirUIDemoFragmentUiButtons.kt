/*
 * Shows a primary button, a secondary button and a linked text, all reporting to this fragment
 * through one listener. A click on either button switches the enabled state of the primary button
 * and the linked text. A click on the linked text only reports which part was hit and its
 * position.
 */
package com.zentetor.uilib.fui.demo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.zentetor.uilib.R
import com.zentetor.uilib.component.WelreRaToast
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.FlirUiDefaultButton
import com.zentetor.uilib.component.fui.FlirUiLinkedText

class FlirUIDemoFragmentUiButtons : Fragment(), FlirUiButtonActionListener {

    private var fragmentView: View? = null
    /**
     * This is the enabled state that the next button click applies. It starts false, so the first
     * click disables the two views.
     */
    private var toggle = false

    companion object {
        fun newInstance(): FlirUIDemoFragmentUiButtons {
            return FlirUIDemoFragmentUiButtons()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        fragmentView = inflater.inflate(R.layout.flir_ui_demo_fragment_ui_buttons, container, false)

        fragmentView!!.apply {
            findViewById<FlirUiDefaultButton>(R.id.primaryButtonEnabled).apply {
                setButtonActionListener(this@FlirUIDemoFragmentUiButtons)
                tag = "Primary Button"
            }

            findViewById<FlirUiDefaultButton>(R.id.secondaryButtonEnabled).apply {
                setButtonActionListener(this@FlirUIDemoFragmentUiButtons)
                tag = "Secondary Button"
            }

            findViewById<FlirUiLinkedText>(R.id.linkedText).apply {
                setButtonActionListener(this@FlirUIDemoFragmentUiButtons)
                tag = "Linked Text"
            }
        }

        return fragmentView
    }

    override fun onClick(view: View, extra: Any?) {
        // Only the linked text sends a Pair as its extra value. That pair is split into the
        // clicked part and its position.
        if (view is FlirUiLinkedText) {
            (extra as Pair<String, Int>).let { (clickedPart, position) ->
                toastMessage("${view.tag} / $clickedPart / $position was clicked")
            }
        } else {
            // The secondary button is never disabled here, so it can always turn the other two
            // views back on. Clicks go false, then true, then false, and so on.
            fragmentView!!.findViewById<FlirUiDefaultButton>(R.id.primaryButtonEnabled).apply { isEnabled = toggle }
            fragmentView!!.findViewById<FlirUiLinkedText>(R.id.linkedText).apply { isEnabled = toggle }
            toggle = !toggle

            toastMessage("${view.tag} was clicked")
        }
    }

    private fun toastMessage(message: String) {
        // The toast is found again on each call and skipped if it is absent. The value 750 is
        // passed unchanged.
        fragmentView?.findViewById<WelreRaToast>(R.id.toast)?.apply { setToastText(message) }?.showToast(750)
    }
}
