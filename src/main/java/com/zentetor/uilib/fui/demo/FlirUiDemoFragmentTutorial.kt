/*
 * Demo screen with one button that starts FlirUiDemoTutorialActivity. onViewCreated tags the
 * button and registers this fragment as its listener. onClick starts the activity only when the
 * tapped view carries that tag.
 */
package com.zentetor.uilib.fui.demo

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.FlirUiDefaultButton

class FlirUiDemoFragmentTutorial : Fragment(R.layout.flir_ui_demo_fragment_tutorial),
    FlirUiButtonActionListener {

    companion object {
        private const val START_TUTORIAL_BUTTON_TAG: String = "fdft.start_tutorial.tag"

        fun newInstance() = FlirUiDemoFragmentTutorial()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onClick ignores any view whose tag differs, so without this tag the button would do
        // nothing.
        requireView().findViewById<FlirUiDefaultButton>(R.id.fb_start_tutorial).tag =
            START_TUTORIAL_BUTTON_TAG
        requireView().findViewById<FlirUiDefaultButton>(R.id.fb_start_tutorial)
            .setButtonActionListener(this)
    }

    override fun onClick(view: View, extra: Any?) {
        if (view.tag == START_TUTORIAL_BUTTON_TAG) {
            startActivity(Intent(getActivity(), FlirUiDemoTutorialActivity::class.java))
        }
    }

}
