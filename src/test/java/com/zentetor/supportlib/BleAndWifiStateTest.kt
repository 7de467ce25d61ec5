/*
 * Drives BleAndWifiStateProvider with Wi-Fi state broadcasts sent through the test application and
 * records what its listener hears. Broadcasts are delivered only when the main looper is idled, so
 * each test sends all of its broadcasts first and idles once before asserting.
 */
package com.zentetor.supportlib

import android.app.Application
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.zentetor.supportlib.provider.BleAndWifiStateProvider
import com.zentetor.supportlib.service.BleAndWifiStateChangedListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The radio-state listener hears settled Wi-Fi states and skips the transitional ones.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BleAndWifiStateTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    private fun wifiState(state: Int) =
        Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state)

    @Test
    fun settledWifiStatesAreReportedTransitionalOnesAreNot() {
        // Only the Wi-Fi flag of each callback is kept, in the order the callbacks arrive.
        val heard = mutableListOf<Boolean>()
        val provider = BleAndWifiStateProvider(app)
        provider.startToListenToBleAndWifiStateChanges(object : BleAndWifiStateChangedListener {
            override fun onBluetoothOrWifiStateChanged(isBleEnabled: Boolean, isWifiEnabled: Boolean, startScan: Boolean) {
                heard.add(isWifiEnabled)
            }
        })

        // Sent in the order ENABLING, ENABLED, DISABLED, these must give exactly two callbacks,
        // true then false, so the transitional ENABLING state must produce none.
        app.sendBroadcast(wifiState(WifiManager.WIFI_STATE_ENABLING))
        app.sendBroadcast(wifiState(WifiManager.WIFI_STATE_ENABLED))
        app.sendBroadcast(wifiState(WifiManager.WIFI_STATE_DISABLED))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(true, false), heard)
    }

    @Test
    fun afterStopNothingIsReported() {
        var calls = 0
        val provider = BleAndWifiStateProvider(app)
        provider.startToListenToBleAndWifiStateChanges(object : BleAndWifiStateChangedListener {
            override fun onBluetoothOrWifiStateChanged(isBleEnabled: Boolean, isWifiEnabled: Boolean, startScan: Boolean) {
                calls++
            }
        })
        // Stopping right after starting must leave no receiver for the ENABLED broadcast below, so
        // the counter stays at 0.
        provider.stopListening()

        app.sendBroadcast(wifiState(WifiManager.WIFI_STATE_ENABLED))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, calls)
        // stopListening must also clear the listener field to null, not only stop the callbacks.
        assertTrue(provider.bleAndWifiStateChangedListener == null)
    }
}
