/*
 * Demo page for the device menu options dialog. Two text views each open the dialog for a sample
 * device, one marked connected and one not, with this fragment as the listener. A choice made in
 * the dialog comes back through onClick, which shows the event in a short toast.
 */
package com.zentetor.uilib.fui.demo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.dialogs.DeviceMenuOptionsEvents
import com.zentetor.uilib.component.fui.dialogs.FlirUiDeviceMenuOptionsDialog
import com.zentetor.uilib.component.fui.recycler.model.DeviceCard

class FlirUIDemoFragmentDevicesMenu : Fragment(), FlirUiButtonActionListener {

    companion object {
        @JvmStatic
        fun newInstance() =
                FlirUIDemoFragmentDevicesMenu()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
                R.layout.flir_ui_demo_fragment_ui_devices_menu, container, false
        )
    }

    override fun onViewCreated(
            view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        //show dialogs here
        requireView().findViewById<TextView>(R.id.tv_connected).setOnClickListener {
            // A new sample card is built on every tap; isConnected is its only difference from the
            // other handler's card.
            val testDevice = DeviceCard("Lennox", "qwe rty uio", "Lennox")
            testDevice.isConnected = true
            FlirUiDeviceMenuOptionsDialog(
                    requireContext(),
                    this, testDevice
            ).show()
        }

        //show dialogs here
        requireView().findViewById<TextView>(R.id.tv_not_connected).setOnClickListener {
            val testDevice = DeviceCard("Lennox", "qwe rty uio", "Lennox")
            testDevice.isConnected = false
            FlirUiDeviceMenuOptionsDialog(
                    requireContext(),
                    this, testDevice
            ).show()
        }
    }

    /**
     * extra is cast to DeviceMenuOptionsEvents, so this listener expects the dialog to pass one; a
     * null extra or one of any other type makes the cast throw.
     */
    override fun onClick(view: View, extra: Any?) {
        //handle clicked anything in top section
        Toast.makeText(context, "CLICKED: " + (extra as DeviceMenuOptionsEvents).event, Toast.LENGTH_SHORT).show()
    }
}
