/*
 * Shows a navigation toolbar put into SETTINGS_STATE and reports each button press in a toast.
 * onCreateView inflates the layout and registers the fragment as the toolbar's listener. onClick
 * turns the clicked view's tag into a message, and toastMessage shows it.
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
import com.zentetor.uilib.component.fui.FlirUiNavigationToolbar
import com.zentetor.uilib.component.fui.ToolbarState

class FlirUIDemoFragmentUINavigationToolbar : Fragment(), FlirUiButtonActionListener {

    companion object {
        fun newInstance() = FlirUIDemoFragmentUINavigationToolbar()
    }

    private var fragmentView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentView = inflater.inflate(R.layout.flir_ui_demo_fragment_ui_navigation_toolbar, container, false)

        val toolbar = fragmentView!!.findViewById<FlirUiNavigationToolbar>(R.id.flirUiNavigationToolbar)
        toolbar.setButtonActionListener(this)
        toolbar.setCurrentToolbarState(ToolbarState.SETTINGS_STATE)

        return fragmentView
    }

    override fun onClick(view: View, extra: Any?) {
        // An untagged view has a null tag and produces "null was clicked".
        toastMessage("${view.tag} was clicked")
    }

    private fun toastMessage(message: String) {
        // With the ?. calls, a missing root or toast view just skips the toast instead of
        // throwing.
        val toast = fragmentView?.findViewById<WelreRaToast>(R.id.toast)
        toast?.setToastText(message)
        toast?.showToast(750)
    }
}
