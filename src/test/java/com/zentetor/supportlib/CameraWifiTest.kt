/*
 * Drives SdkWifiConnectionHelper.connectToWifiWithoutCode against the shadow ConnectivityManager
 * and checks the statuses it reports and the network bound to the process. The helper must
 * register exactly one network callback for its request. Each test fetches that callback from the
 * shadow and fires onAvailable, onUnavailable or onLost by hand. The tests that check binding idle
 * the main looper before asserting, while the unavailable case asserts at once.
 */
package com.zentetor.supportlib

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.zentetor.thermalsdk.androidsdk.live.connectivity.SdkWifiConnectionHelper
import com.zentetor.thermalsdk.live.CameraType
import com.zentetor.thermalsdk.live.SignalStrength
import com.zentetor.thermalsdk.live.WirelessCameraDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork

/**
 * Joining a camera's Wi-Fi network asks the system for the camera's SSID and reports the
 * outcome; once joined, the process is bound to that network.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraWifiTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Only the SSID varies between tests; every other field the builder takes is fixed.
     */
    private fun details(ssid: String): WirelessCameraDetails =
        WirelessCameraDetails.Builder()
            .ssid(ssid).password("").ipAddress("127.0.0.1").firmwareVersion("1").serialNumber("1")
            .firstTimeSetupFlag(false).txPowerLevel(0).rssi(0).passwordChangedFlag(true)
            .batteryLevel(100).batteryCharging(false).skylabConnectedFlag(false)
            .signalStrength(SignalStrength.EXCELLENT).cameraType(CameraType.FLIR_EDGE).wifiMode(0)
            .build()

    @Test
    fun joiningReportsConnectedAndBindsTheProcess() {
        val statuses = mutableListOf<SdkWifiConnectionHelper.StatusInfo>()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        SdkWifiConnectionHelper().connectToWifiWithoutCode(app, details("CAM-1")) { statuses.add(it) }
        // ShadowNetwork.newInstance(7) makes a Network with net id 7; the binding check compares
        // against this same object.
        val network: Network = ShadowNetwork.newInstance(7)
        // single() throws if the helper registered no callback or more than one.
        shadowOf(cm).networkCallbacks.single().onAvailable(network)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(SdkWifiConnectionHelper.ConInfo.CONNECTED, statuses.single().status)
        // Joining must bind the whole process to the camera's network, not just report CONNECTED.
        assertEquals(network, cm.boundNetworkForProcess)
    }

    @Test
    fun anUnavailableNetworkReportsFailure() {
        val statuses = mutableListOf<SdkWifiConnectionHelper.StatusInfo>()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        SdkWifiConnectionHelper().connectToWifiWithoutCode(app, details("CAM-2")) { statuses.add(it) }
        // There is no looper idle here, so FAILURE must already be recorded when onUnavailable
        // returns.
        shadowOf(cm).networkCallbacks.single().onUnavailable()

        assertEquals(SdkWifiConnectionHelper.ConInfo.FAILURE, statuses.single().status)
    }

    @Test
    fun aLostNetworkUnbindsTheProcessAndEndsTheRequest() {
        val statuses = mutableListOf<SdkWifiConnectionHelper.StatusInfo>()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        SdkWifiConnectionHelper().connectToWifiWithoutCode(app, details("CAM-3")) { statuses.add(it) }
        val network: Network = ShadowNetwork.newInstance(7)
        val callback = shadowOf(cm).networkCallbacks.single()
        callback.onAvailable(network)
        // When the network is lost right after it became available, the last status must be
        // DISCONNECTED, the binding must be cleared to null and the callback unregistered, leaving
        // the shadow's callback list empty.
        callback.onLost(network)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(SdkWifiConnectionHelper.ConInfo.DISCONNECTED, statuses.last().status)
        assertNull(cm.boundNetworkForProcess)
        assertTrue(shadowOf(cm).networkCallbacks.isEmpty())
    }
}
