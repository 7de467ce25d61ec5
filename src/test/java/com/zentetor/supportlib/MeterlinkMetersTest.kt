/*
 * Checks the Meterlink discovery and connect services from the application's injector against
 * Robolectric's Bluetooth adapter. The test grants the Bluetooth and location permissions, enables
 * the adapter, starts an AppCompat activity, and queues a scan result for a device whose
 * advertisement carries the Meterlink service UUID. Discovery must emit that device's address.
 * Connecting to it and simulating a successful GATT connection must then produce
 * METERLINK_CONNECTED as the first event. Neither stream may report an error.
 */
package com.zentetor.supportlib

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.zentetor.supportlib.thermalsdk.enums.MeterlinkEvents
import com.zentetor.supportlib.thermalsdk.service.MeterlinkConnectService
import com.zentetor.supportlib.thermalsdk.service.MeterlinkDiscoverService
import com.zentetor.thermalsdk.meterlink.AbstractMeterlinkDevice
import com.zentetor.welrera.app.ForegroundApplication
import com.zentetor.welrera.app.FreshProcess
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.ByteBuffer
import java.util.UUID

/**
 * A Meterlink meter advertising the Meterlink service over Bluetooth LE is found by the
 * discovery service, and the connect service reports it connected once its GATT link is up.
 */
@RunWith(RobolectricTestRunner::class)
class MeterlinkMetersTest {

    private val app get() = RuntimeEnvironment.getApplication() as ForegroundApplication

    @Before
    fun freshProcess() = FreshProcess.reset()

    /** The meter's advertisement: the complete list of its 128-bit service UUIDs, the Meterlink one. */
    private fun meterlinkAdvertisement(): ScanRecord {
        val uuid = UUID.fromString("D813BF66-5E61-188C-3D47-2487320A8B6E")
        // The UUID's bytes are written most significant first and then reversed. This gives the
        // little-endian order in which Bluetooth LE advertisements carry 128-bit UUIDs.
        val littleEndian = ByteBuffer.allocate(16).putLong(uuid.mostSignificantBits)
            .putLong(uuid.leastSignificantBits).array().reversedArray()
        // parseFromBytes is reached by reflection because the public SDK does not expose it. The
        // two header bytes placed before the UUID make the whole array one advertisement
        // structure.
        return ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java)
            .invoke(null, byteArrayOf(17, 7) + littleEndian) as ScanRecord
    }

    @Test
    fun anAdvertisingMeterIsFoundAndConnected() {
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION
        )
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // An AppCompat theme is set before setup(), because AppCompatActivity refuses to start
        // without one.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        controller.setup()

        // The meter is advertising nearby.
        val meter = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(meter, meterlinkAdvertisement(), -60, 0L))

        val discovery = app.injector.getService(MeterlinkDiscoverService::class.java)
        val meters = mutableListOf<AbstractMeterlinkDevice>()
        val errors = mutableListOf<Throwable>()
        // Each emission wraps an optional device, and toNullable()!! throws if one arrives empty.
        // Errors are collected rather than thrown, so the assertion below shows them.
        val discovering = discovery.startDiscovery().subscribe({ meters.add(it.toNullable()!!) }, { errors.add(it) })
        // Idling the main looper delivers the queued scan result. Disposing right after stops
        // discovery before the connect step.
        shadowOf(Looper.getMainLooper()).idle()
        discovering.dispose()
        assertEquals(emptyList<Throwable>(), errors)
        assertEquals(listOf("00:11:22:33:44:55"), meters.map { it.address })

        val connect = app.injector.getService(MeterlinkConnectService::class.java)
        val events = mutableListOf<MeterlinkEvents>()
        // The same errors list collects failures from both streams, so the empty-list check below
        // covers discovery and connection.
        val connection = connect.connectMeterlink(meters.single()).subscribe({ events.add(it.event) }, { errors.add(it) })
        // The service can report the meter connected only after this simulated link change. The
        // looper is then idled to deliver the event.
        shadowOf(meter).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        shadowOf(Looper.getMainLooper()).idle()
        connection.dispose()
        assertEquals(emptyList<Throwable>(), errors)
        // Only the first event is checked; later events may follow it.
        assertEquals(MeterlinkEvents.METERLINK_CONNECTED, events.first())
    }
}
