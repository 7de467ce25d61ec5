/*
 * Shows a selection slide marker and a button in a demo screen; each button click shows a toast
 * with the button's tag and slides the marker to a random spot. onCreateView must run first,
 * because it fills the two view fields that onClick and toastMessage read.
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
import com.zentetor.uilib.component.fui.FlirUiSelectionSlideMarker

/**
 * The fragment is itself the button listener, so every click from the button lands in onClick.
 */
class FlirUIDemoFragmentUISelectionSlideMarker : Fragment(), FlirUiButtonActionListener {

    private var ssmView: FlirUiSelectionSlideMarker? = null
    private var fragmentView: View? = null

    companion object {
        fun newInstance(): FlirUIDemoFragmentUISelectionSlideMarker {
            return FlirUIDemoFragmentUISelectionSlideMarker()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        fragmentView = inflater.inflate(R.layout.flir_ui_demo_fragment_ui_selection_slide_marker, container, false)
        ssmView = fragmentView?.findViewById(R.id.flirUiSelectionSlideMarker)
        // The "!!" makes inflation fail at once if the layout has no view with this id. The tag
        // set here is the text that the toast later shows.
        fragmentView?.findViewById<FlirUiDefaultButton>(R.id.btnSSM)!!.apply {
            setButtonActionListener(this@FlirUIDemoFragmentUISelectionSlideMarker)
            tag = "SSM button"
        }

        return fragmentView
    }

    override fun onClick(view: View, extra: Any?) {
        toastMessage("${view.tag} was clicked")

        // Slide the marker to a random position within its width with a random value
        ssmView?.width!!.also {
            // The position is drawn from 0 to the marker's width, both ends included. A width of
            // 300 gives a value from 0f to 300f. The second argument is drawn from 1 to 100.
            ssmView?.runSlideAnimation((0..it).random().toFloat(), (1..100).random())
        }
    }

    private fun toastMessage(message: String) {
        // The toast view is looked up again on each call, and nothing is shown if it is missing.
        // The number 750 is passed to showToast as is.
        fragmentView?.findViewById<WelreRaToast>(R.id.toast)?.apply { setToastText(message) }?.showToast(750)
    }
}
