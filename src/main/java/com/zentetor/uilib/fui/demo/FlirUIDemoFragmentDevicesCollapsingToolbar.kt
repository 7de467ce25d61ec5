/*
 * Demo page for the devices collapsible toolbar. onCreateView inflates the layout, then
 * onViewCreated registers this fragment as the toolbar's listener and starts its spinner. Clicks
 * in the toolbar come back through onClick and are shown as a short toast.
 */
package com.zentetor.uilib.fui.demo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.collapsingToolbars.FlirUiDevicesCollapsibleToolbar

class FlirUIDemoFragmentDevicesCollapsingToolbar : Fragment(), FlirUiButtonActionListener {

    companion object {
        @JvmStatic
        fun newInstance() =
                FlirUIDemoFragmentDevicesCollapsingToolbar()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
                R.layout.flir_ui_demo_fragment_ui_collapsing_toolbar_devices, container, false
        )
    }

    override fun onViewCreated(
            view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The view exists at this point, so requireView() succeeds; init gets the listener before
        // the spinner starts.
        requireView().findViewById<FlirUiDevicesCollapsibleToolbar>(R.id.flirUiCollapsibleToolbar).init(
                this
        )

        requireView().findViewById<FlirUiDevicesCollapsibleToolbar>(R.id.flirUiCollapsibleToolbar).startSpinner()
    }

    /**
     * extra is turned into text with toString, so a null extra shows as null.
     */
    override fun onClick(view: View, extra: Any?) {
        //handle clicked anything in top section
        Toast.makeText(context, extra.toString(), Toast.LENGTH_SHORT).show()
    }
}
