/*
 * Checks, under Robolectric, that the signal-strength service from the application's injector
 * turns Bluetooth advertisements into strength levels for one camera serial. Each test starts from
 * a reset process with scan permissions granted and the adapter on. It then starts listening, and
 * advertisement() hands made-up scan results straight to the callbacks the scan registered on the
 * shadow scanner. The listener appends every report to heard, so assertions read the levels in
 * order. Listening has to start before any advertisement, because advertisement() reaches only
 * callbacks that are already registered.
 */
package com.zentetor.supportlib

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import atlasnative.SimulatedCamera
import com.zentetor.onelib.viewmodel.LiveViewViewModel
import com.zentetor.supportlib.thermalsdk.enums.WirelessCameraSignalStrength
import com.zentetor.supportlib.thermalsdk.service.OnSignalReceivedListener
import com.zentetor.supportlib.thermalsdk.service.WirelessCameraSignalService
import com.zentetor.welrera.app.ForegroundApplication
import com.zentetor.welrera.app.FreshProcess
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothLeScanner

/**
 * While a wireless camera is connected, the live view hears the camera's signal strength from
 * its Bluetooth advertisements (the service the app's container hands to the live view).
 */
@RunWith(RobolectricTestRunner::class)
class WirelessCameraSignalTest {

    private val app get() = RuntimeEnvironment.getApplication() as ForegroundApplication
    /**
     * Every report in arrival order, nulls included, so a test can check both the number of
     * reports and the latest level.
     */
    private val heard = mutableListOf<WirelessCameraSignalStrength?>()
    private val listener = object : OnSignalReceivedListener {
        override fun onSignalReceived(signalStrength: WirelessCameraSignalStrength?) {
            heard.add(signalStrength)
        }
    }

    @Before
    fun freshProcess() {
        FreshProcess.reset()
        // Permissions and an enabled adapter come first so that starting the service can register
        // a scan callback on the shadow scanner for advertisement() to call.
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION
        )
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
    }

    /** The radio hears the camera's advertisement (manufacturer data under 0x0AE9) at the given strength. */
    private fun advertisement(rssi: Int) {
        val packet = SimulatedCamera.advertisement()
        // The length byte counts everything after itself: the 0xFF type byte, the two company-ID
        // bytes stored low byte first, and the packet. A 20-byte packet gives a length of 23.
        val raw = byteArrayOf((packet.size + 3).toByte(), 0xFF.toByte(), 0xE9.toByte(), 0x0A) + packet
        // parseFromBytes is hidden from the public Android API, so reflection is used to build a
        // real ScanRecord from the raw bytes.
        val record = ScanRecord::class.java.getDeclaredMethod("parseFromBytes", ByteArray::class.java)
            .invoke(null, raw) as ScanRecord
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val result = ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), record, rssi, 0L)
        val scanner = Shadow.extract<ShadowBluetoothLeScanner>(adapter.bluetoothLeScanner)
        // The callbacks are copied first so that a callback which changes the scanner's
        // registrations cannot disturb the loop.
        scanner.scanCallbacks.toList().forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
    }

    @Test
    fun theConnectedCamerasSignalFallsFromExcellentToWeakAsItMovesAway() {
        val service = app.injector.getService(WirelessCameraSignalService::class.java)
        service.startCheckingSignalStrength(SimulatedCamera.SERIAL_NUMBER, listener)

        advertisement(rssi = -62)
        // A single packet at -62 already yields exactly one report, EXCELLENT.
        assertEquals(listOf(WirelessCameraSignalStrength.EXCELLENT), heard)

        // The strength follows the average of the last five packets.
        repeat(5) { advertisement(rssi = -84) }
        // Five packets at -84 push the -62 packet out of the five-packet window, so the average is
        // -84 and the last level is WEAK.
        assertEquals(WirelessCameraSignalStrength.WEAK, heard.last())

        service.stopListening()
        // Cleared after stopping so that only reports arriving afterwards are counted, and none
        // are expected.
        heard.clear()
        advertisement(rssi = -62)
        assertEquals(emptyList<WirelessCameraSignalStrength?>(), heard)
    }

    @Test
    fun theLiveViewShowsTheConnectedCamerasSignal() {
        // As the live view starts it once a wireless camera is connected.
        val liveView = LiveViewViewModel(app)
        liveView.startCheckingSignalStrength(SimulatedCamera.SERIAL_NUMBER)

        // Five equal packets make the five-packet average exactly -72, which maps to FAIR.
        repeat(5) { advertisement(rssi = -72) }

        // The level reaches the view model's camera state through its signal UI state, not through
        // a listener of the test.
        assertEquals(WirelessCameraSignalStrength.FAIR, liveView.cameraState.value.signalStrengthUiState.signalStrength)
        // Ends the listening the view model started, so it does not carry into later tests.
        liveView.stopListeningForSignalStrength()
    }

    @Test
    fun anotherCamerasAdvertisementsAreNotHeard() {
        val service = app.injector.getService(WirelessCameraSignalService::class.java)
        // The serial differs from the simulated camera's, so its advertisements must produce no
        // report at all, not even a null one.
        service.startCheckingSignalStrength("OTHER0001", listener)

        advertisement(rssi = -62)

        assertEquals(emptyList<WirelessCameraSignalStrength?>(), heard)
    }
}
