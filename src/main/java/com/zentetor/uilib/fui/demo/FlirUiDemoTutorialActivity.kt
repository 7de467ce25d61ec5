/*
 * Tutorial activity that supplies a fixed in-memory list of device cards as its available devices.
 * It also answers openSettings by opening the system wireless settings screen.
 */
package com.zentetor.uilib.fui.demo

import android.content.Intent
import android.provider.Settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.zentetor.uilib.component.fui.activities.FlirUiTutorialAbstractActivity
import com.zentetor.uilib.component.fui.recycler.model.DeviceCard
import com.zentetor.uilib.component.fui.utils.MeansOfConnection

class FlirUiDemoTutorialActivity : FlirUiTutorialAbstractActivity() {

    // Keep this list hidden inside activity, just for testing purposes
    private val availableDevicesTestList: ArrayList<DeviceCard> = arrayListOf(
        DeviceCard("Evander", "123 456 789", "Evander").apply { isConnected = true },
        DeviceCard("Lennox", "qwe rty uio", "Lennox"),
        DeviceCard("CM57", "asd 123 zxc", "CM57").apply { isConnected = true },
        DeviceCard("Evander", "123 456 789", "Evander"),
        DeviceCard("Lennox", "qwe rty uio", "Lennox").apply { isConnected = true },
        DeviceCard("CM57", "asd 123 zxc", "CM57")
    )

    private val availableDevices: MutableLiveData<ArrayList<DeviceCard>> = MutableLiveData()
    /**
     * Posts the same list on every call, so observers get it later on the main thread rather than
     * at return. All callers share one LiveData object.
     */
    override fun getAvailableDevices(): LiveData<ArrayList<DeviceCard>> {
        availableDevices.postValue(availableDevicesTestList)
        return availableDevices
    }

    /**
     * Ignores meansOfConnection and starts the wireless settings screen with request code 0.
     */
    override fun openSettings(meansOfConnection: MeansOfConnection) {
        // stub implementation
        // show android wireless settings screen
        startActivityForResult(Intent(Settings.ACTION_WIRELESS_SETTINGS), 0)
    }
}
