/*
 * Demo screen that opens a progress dialog whose title depends on which of three buttons is
 * pressed. The Fragment constructor inflates the layout. onViewCreated then gives each button its
 * own tag string and registers this fragment as their shared listener, so onClick can route taps
 * by tag. Each route loads a localized title and passes it to showProgressDialog.
 */
package com.zentetor.uilib.fui.demo

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.FlirUiDefaultButton
import com.zentetor.uilib.component.fui.dialogs.FlirUiProgressDialog

class FlirUiDemoFragmentProgressDialogs : Fragment(R.layout.flir_ui_demo_fragment_progress_dialogs),
    FlirUiButtonActionListener {

    companion object {
        /**
         * These tags only need to differ from one another. onClick matches view.tag against them
         * by equality, so a tap from a view whose tag matches none of them does nothing.
         */
        private const val SHOW_COPYING_PROGRESS_BUTTON_TAG: String =
            "fdfpd.show_copying_progress.tag"
        private const val SHOW_MOVING_PROGRESS_BUTTON_TAG: String =
            "fdfpd.show_moving_progress.tag"
        private const val SHOW_UPLOADING_PROGRESS_BUTTON_TAG: String =
            "fdfpd.show_uploading_progress.tag"

        fun newInstance() = FlirUiDemoFragmentProgressDialogs()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<FlirUiDefaultButton>(R.id.fb_show_copying_progress_dialog).apply {
            tag = SHOW_COPYING_PROGRESS_BUTTON_TAG
            buttonText = "Show copying progress dialog"
            setButtonActionListener(this@FlirUiDemoFragmentProgressDialogs)
        }
        requireView().findViewById<FlirUiDefaultButton>(R.id.fb_show_moving_progress_dialog).apply {
            tag = SHOW_MOVING_PROGRESS_BUTTON_TAG
            buttonText = "Show moving progress dialog"
            setButtonActionListener(this@FlirUiDemoFragmentProgressDialogs)
        }
        requireView().findViewById<FlirUiDefaultButton>(R.id.fb_show_uploading_progress_dialog).apply {
            tag = SHOW_UPLOADING_PROGRESS_BUTTON_TAG
            buttonText = "Show uploading progress dialog"
            setButtonActionListener(this@FlirUiDemoFragmentProgressDialogs)
        }
    }

    /**
     * For example, a tap on the moving button carries SHOW_MOVING_PROGRESS_BUTTON_TAG, so the
     * dialog opens titled with the fui_moving string.
     */
    override fun onClick(view: View, extra: Any?) {
        when (view.tag) {
            SHOW_COPYING_PROGRESS_BUTTON_TAG -> showProgressDialog(resources.getString(R.string.fui_copying))
            SHOW_MOVING_PROGRESS_BUTTON_TAG -> showProgressDialog(resources.getString(R.string.fui_moving))
            SHOW_UPLOADING_PROGRESS_BUTTON_TAG -> showProgressDialog(resources.getString(R.string.fui_starting_to_upload))
        }
    }

    /**
     * Builds a new dialog on every call and keeps no reference to it, so this fragment cannot
     * later dismiss or update a dialog it has shown.
     */
    private fun showProgressDialog(title: String = "") {
        FlirUiProgressDialog(requireContext(), title).show()
    }

}
