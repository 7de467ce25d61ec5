/*
 * Runs the app's CameraDiscoverService the way the camera provider starts it and checks what its
 * Observable emits. startDiscovery grants the scan and location permissions, turns the Bluetooth
 * adapter on and builds a resumed AppCompatActivity. It then asks for USB and Bluetooth discovery
 * without the network interface. Each test subscribes and pumps the main looper between 20 ms
 * sleeps until a list arrives or a 5000 ms deadline passes. The subscription is disposed in
 * finally, so discovery stops even when an assertion throws.
 */
package com.zentetor.supportlib

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraIdentity
import com.zentetor.supportlib.thermalsdk.service.CameraDiscoverService
import com.zentetor.thermalsdk.live.discovery.DiscoveryEventListener
import com.zentetor.welrera.app.ForegroundApplication
import com.zentetor.welrera.app.FreshProcess
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Discovery as the camera provider starts it (USB and wireless) lists the simulated camera.
 */
@RunWith(RobolectricTestRunner::class)
class CameraDiscoveryTest {

    private val app get() = RuntimeEnvironment.getApplication() as ForegroundApplication

    @Before
    fun freshProcess() = FreshProcess.reset()

    /**
     * Discovery over USB and Bluetooth as the camera provider starts it, after the app's permission
     * prompt, with the radios on.
     */
    private fun startDiscovery(discovery: CameraDiscoverService): Observable<ArrayList<CameraIdentity>> {
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION
        )
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme must be set before setup(), because AppCompatActivity throws on creation
        // without an AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        return discovery.startDiscovery(activity, onNetwork = false, onUsb = true, onBluetooth = true)
    }

    @Test
    fun theSimulatedCameraIsListed() {
        val discovery = app.injector.getService(CameraDiscoverService::class.java)

        val lists = mutableListOf<List<String>>()
        val errors = mutableListOf<Throwable>()
        val subscription = startDiscovery(discovery)
            .subscribe({ found -> synchronized(lists) { lists.add(found.map(CameraIdentity::deviceId)) } }, { errors.add(it) })
        try {
            val deadline = System.currentTimeMillis() + 5000
            // The loop ends on the first list, on the first error or at the deadline; if nothing
            // was emitted, lists.first() below throws NoSuchElementException.
            while (synchronized(lists) { lists.isEmpty() } && errors.isEmpty() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        } finally {
            subscription.dispose()
        }

        assertEquals(emptyList<Throwable>(), errors)
        // Only the first device id of the first emitted list is checked.
        assertEquals("EMULATED F1 EDGE PRO", synchronized(lists) { lists.first().first() })
    }

    @Test
    fun losingTheListedCameraLeavesTheDiscoveryOpen() {
        val discovery = app.injector.getService(CameraDiscoverService::class.java)

        val lists = mutableListOf<List<CameraIdentity>>()
        var completed = false
        val subscription = startDiscovery(discovery)
            .subscribe({ found -> synchronized(lists) { lists.add(found.toList()) } }, {}, { completed = true })
        try {
            val deadline = System.currentTimeMillis() + 5000
            while (synchronized(lists) { lists.isEmpty() } && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            // As the SDK reports it, on the listener the provider handed to the scan.
            (discovery as DiscoveryEventListener).onCameraLost(synchronized(lists) { lists.first().first() }.identity)
            // Once the loss has been idled through, the latest emitted list must be empty while
            // completed stays false: a lost camera must produce a new list, not end the stream.
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(completed)
            assertEquals(emptyList<CameraIdentity>(), synchronized(lists) { lists.last() })
        } finally {
            subscription.dispose()
        }
    }
}
