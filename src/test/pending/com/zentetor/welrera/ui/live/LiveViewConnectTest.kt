package com.zentetor.welrera.ui.live

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.net.wifi.WifiManager
import atlasnative.SimulatedCamera
import android.os.Looper
import android.view.View
import com.zentetor.onelib.compose.ui.domain.event.LiveViewUIEvent
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.ui.WelreRaMainFragment
import com.zentetor.onelib.viewmodel.LiveViewViewModel
import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraIdentity
import com.zentetor.thermalsdk.live.discovery.DiscoveredCamera
import com.zentetor.torteno.di.DI
import com.zentetor.welrera.R
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Connecting to the simulated wireless camera that discovery lists, and its stream in the live view
 * (O1, O2), run against the camera SDK's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class LiveViewConnectTest {
    private val settings: SettingsService
        get() = (RuntimeEnvironment.getApplication() as DI).getService(SettingsService::class.java)

    private fun launch(): ActivityController<LiveActivity> =
        Robolectric.buildActivity(LiveActivity::class.java).setup().also { idle() }

    /** Lets the SDK stand-in's thread and the main looper run until [done] holds (at most 5 s). */
    private fun idle(done: () -> Boolean = { true }) {
        val until = System.currentTimeMillis() + 5000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < until)
    }

    private fun ActivityController<LiveActivity>.liveFragment() =
        get().supportFragmentManager.findFragmentById(R.id.fragment_container) as WelreRaMainFragment

    @Test
    fun connectingToTheListedCameraStreamsIt() {
        settings.saveConnectionTutorialCameraType(SettingsService.F1CameraConnectionType.Wireless)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
        )
        // Wireless discovery needs Bluetooth and Wi-Fi on.
        val app = RuntimeEnvironment.getApplication()
        shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)
        (app.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled = true
        val activity = launch()
        val fragment = activity.liveFragment()

        idle { fragment.viewBinding.f1WirelessFoundList.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, fragment.viewBinding.f1WirelessFoundList.visibility)

        val viewModel = ViewModelProvider(activity.get())[LiveViewViewModel::class.java]
        // The found card's connect button sends this event for the camera it shows.
        viewModel.onUiEvent(
            LiveViewUIEvent.TryToConnectToCameraAndShowStream(CameraIdentity(DiscoveredCamera(SimulatedCamera.IDENTITY)))
        )
        idle { viewModel.cameraState.value.cameraConnected && fragment.viewBinding.ivStream.drawable != null }

        assertTrue(viewModel.cameraState.value.cameraConnected)
        assertNotNull("frames of the simulated camera reach the live view", fragment.viewBinding.ivStream.drawable)
    }
}
