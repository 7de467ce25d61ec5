/*
 * Fills the device screen with six sample device cards once the view exists, and sets the
 * toolbar's refresh action duration from an integer resource. onViewCreated calls super first so
 * the inherited parts such as collapsibleToolbar are ready. It then reads the duration and calls
 * setupData, which rebuilds testArray and hands it to addItems.
 */
package com.zentetor.uilib.fui.demo.library

import android.os.Bundle
import android.view.View
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.fragments.FlirUiDeviceFragment
import com.zentetor.uilib.component.fui.recycler.model.DeviceCard

class FlirUiDemoDeviceFragment : FlirUiDeviceFragment() {

    private val testArray = ArrayList<DeviceCard>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The resource is read as an Int and widened to Long for setRefreshActionDuration;
        // context!! throws if the fragment is not attached.
        val duration = context!!.resources.getInteger(R.integer.fui_demo_refresh_action_duration).toLong()
        collapsibleToolbar.setRefreshActionDuration(duration)
        setupData()
    }

    private fun setupData() {
        setupTestArray()
        addItems(testArray)
    }

    private fun setupTestArray() {
        // Clearing first keeps testArray at exactly six cards if the view is created again and
        // setupData runs a second time.
        testArray.clear()
        val connectedThermalCamera = DeviceCard("Evander", "123 456 789", "Evander")
        val disconnectedThermalCamera = DeviceCard("Lennox", "qwe rty uio", "Lennox")
        val otherDevice = DeviceCard("CM57", "asd 123 zxc", "CM57")
        val connectedThermalCamera2 = DeviceCard("Evander", "123 456 789", "Evander")
        val disconnectedThermalCamera2 = DeviceCard("Lennox", "qwe rty uio", "Lennox")
        val otherDevice2 = DeviceCard("CM57", "asd 123 zxc", "CM57")
        // Each pair of cards shares the same arguments; only the first, third and fifth cards are
        // set connected, so every pair shows a different state.
        connectedThermalCamera.isConnected = true
        otherDevice.isConnected = true
        disconnectedThermalCamera2.isConnected = true
        testArray.add(connectedThermalCamera)
        testArray.add(disconnectedThermalCamera)
        testArray.add(otherDevice)
        testArray.add(connectedThermalCamera2)
        testArray.add(disconnectedThermalCamera2)
        testArray.add(otherDevice2)
    }

}
