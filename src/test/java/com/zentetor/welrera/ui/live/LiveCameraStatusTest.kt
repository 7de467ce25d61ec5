/*
 * Connects the simulated wireless camera through LiveActivity's found card, then makes
 * SimulatedCamera drop the connection or report its battery. The tests check the connection-lost
 * screen and its retries, the help link, the battery banners and the calibration toast. connect()
 * stands in for the phone joining the camera's Wi-Fi by answering each newly registered
 * ConnectivityManager network callback with onAvailable, and later stands in for losing it by
 * calling onLost. idle() polls for up to 5 s, idling the main looper between short sleeps, so work
 * posted from the camera's thread gets run. Each test resets the process before and after it.
 */
package com.zentetor.welrera.ui.live

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import atlasnative.SimulatedCamera
import com.zentetor.onelib.compose.ui.liveview.ConnectionLostFragment
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.ui.WelreRaMainFragment
import com.zentetor.onelib.viewmodel.LiveViewViewModel
import com.zentetor.thermalsdk.live.remote.Battery
import com.zentetor.torteno.di.DI
import com.zentetor.welrera.R
import com.zentetor.welrera.app.FreshProcess
import com.zentetor.welrera.app.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork
import standin.host.ProcessStart
import java.time.Duration

/**
 * The connected camera's state in the live view: its battery banners and the connection-lost
 * screen after a wireless connection drops and the retries fail, run against the camera SDK's
 * stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zentetor.welrera.ui.live.status"])
class LiveCameraStatusTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The shadowed connectivity service's networkCallbacks list is how the tests find the app's
     * requests to join the camera's Wi-Fi.
     */
    private val connectivity get() = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

    @Before
    fun freshProcess() {
        FreshProcess.reset()
        // ProcessStart.run() runs after the reset, so it starts from the cleared state.
        ProcessStart.run()
    }

    /** The stand-in camera stops streaming into this test's app once the test is done. */
    @After
    fun stopTheCamera() = FreshProcess.reset()

    /**
     * Loops idle, check, sleep 20 ms until done() holds or 5000 ms pass. On timeout it returns
     * silently, leaving the following assertion to report the failure. With the default done it
     * idles once and returns.
     */
    private fun idle(done: () -> Boolean = { true }) {
        val until = System.currentTimeMillis() + 5000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < until)
    }

    /**
     * Like the onboarding search but with no on-screen filter: returns the first node,
     * depth-first, with an exact text match and its own OnClick action.
     */
    private fun clickable(node: SemanticsNode, text: String): SemanticsNode? {
        val texts = node.config.getOrNull(SemanticsProperties.Text)
        if (texts?.any { it.text == text } == true && node.config.contains(SemanticsActions.OnClick)) return node
        node.children.forEach { child -> clickable(child, text)?.let { return it } }
        return null
    }

    /**
     * A banner's text is every text found under the notification view, in view order.
     */
    private fun banners(view: View): List<String> = texts(view)

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        // Each banner as the list's adapter renders its row.
        is RecyclerView -> view.adapter!!.let { adapter ->
            (0 until adapter.itemCount).flatMap { position ->
                @Suppress("UNCHECKED_CAST")
                val rows = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
                // Each row is created and bound straight from the adapter, so every item is read
                // whether or not the list has laid it out.
                val row = rows.createViewHolder(view, rows.getItemViewType(position))
                rows.bindViewHolder(row, position)
                texts(row.itemView)
            }
        }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The phone's answers to the app's requests to join the camera's Wi-Fi made since [earlier]. */
    private fun newWifiRequests(earlier: Set<ConnectivityManager.NetworkCallback>) =
        connectivity.networkCallbacks - earlier

    /** Starts the live view and connects the simulated wireless camera through its found card. */
    private fun connect(): ActivityController<LiveActivity> {
        (app as DI).getService(SettingsService::class.java)
            .saveConnectionTutorialCameraType(SettingsService.F1CameraConnectionType.Wireless)
        // Permissions, Bluetooth and Wi-Fi are all set before the activity is built, so the live
        // view starts with them available.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
        )
        shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)
        (app.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled = true
        // also { idle() } lets the work posted by setup run before the found list is read.
        val activity = Robolectric.buildActivity(LiveActivity::class.java).setup().also { idle() }
        val foundList = activity.mainFragment().viewBinding.f1WirelessFoundList
        var connect: SemanticsNode? = null
        // Waits until the found list is a visible ComposeView with composed content holding a
        // CONNECT node. The safe cast gives null while it is any other view.
        idle {
            connect = (foundList as? ComposeView)?.takeIf { it.visibility == View.VISIBLE && it.childCount > 0 }
                ?.let { clickable((it.getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode, "CONNECT") }
            connect != null
        }
        // The callbacks are snapshotted before the click, so only requests the click makes are
        // answered.
        val earlier = connectivity.networkCallbacks.toSet()
        connect!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle { newWifiRequests(earlier).isNotEmpty() }
        // Network id 7 is used again by the tests for onLost, so both refer to the same network.
        newWifiRequests(earlier).forEach { it.onAvailable(ShadowNetwork.newInstance(7)) }
        val viewModel = ViewModelProvider(activity.get())[LiveViewViewModel::class.java]
        // Polls the view model's camera state until it reports a connection; the assertion below
        // fails if 5 s pass first.
        idle { viewModel.cameraState.value.cameraConnected }
        assertTrue("the simulated camera is connected", viewModel.cameraState.value.cameraConnected)
        return activity
    }

    private fun ActivityController<LiveActivity>.mainFragment() =
        get().supportFragmentManager.findFragmentById(R.id.fragment_container) as WelreRaMainFragment

    @Test
    fun aDroppedConnectionOffersRetriesThenOnlyHelp() {
        val activity = connect()
        val fragments = activity.get().supportFragmentManager
        // Same network id as the one connect() made available.
        val cameraWifi = ShadowNetwork.newInstance(7)
        // Returns null unless a ConnectionLostFragment is in the container and holds the text as a
        // clickable node.
        val button = { text: String ->
            (fragments.findFragmentById(R.id.fragment_container) as? ConnectionLostFragment)?.view?.let {
                clickable(((it as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode, text)
            }
        }

        // The camera goes out of reach: it drops the session and its Wi-Fi is lost.
        var requests = connectivity.networkCallbacks.toSet()
        // Drops the camera's session, then reports the loss to every callback registered so far.
        SimulatedCamera.dropConnection()
        requests.forEach { it.onLost(cameraWifi) }
        idle { button("Retry connection") != null }
        assertNotNull("the connection-lost screen offers a retry", button("Retry connection"))

        // Each retry asks again to join the camera's Wi-Fi, which is lost again, until only help is left.
        var retries = 0
        // The cap of 5 keeps a screen that always offers Retry from looping forever; it then fails
        // the count assertion below.
        while (button("Retry connection") != null && retries < 5) {
            requests = connectivity.networkCallbacks.toSet()
            button("Retry connection")!!.config[SemanticsActions.OnClick].action!!.invoke()
            retries++
            idle { newWifiRequests(requests).isNotEmpty() }
            newWifiRequests(requests).forEach { it.onLost(cameraWifi) }
            // Each round ends once either Retry reappears or the help button has replaced it.
            idle { button("Retry connection") != null || button("I need more help \u203a") != null }
        }
        // Trace: the drop shows Retry; retry 1 is lost again and shows Retry; retry 2 is lost
        // again and shows only help, so the loop ends with retries at 2.
        assertEquals("two retries are offered", 2, retries)
        val help = button("I need more help \u203a")
        assertNotNull("once the retries are used up, it offers help", help)
        help!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Help starts an ACTION_VIEW activity for the Wi-Fi pairing help page.
        val page = shadowOf(activity.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://support.example/wifi-pairing-issues/", page.dataString)
    }

    /** The camera reports the drop on its own thread; the lost page is laid out and a finger on Retry retries. */
    @Test
    fun aDropShowsTheLostPageAndRetryTakesAFinger() {
        val activity = connect()
        // This test finds the lost page by its tag rather than by the container id.
        val lost = { activity.get().supportFragmentManager.findFragmentByTag(ConnectionLostFragment::class.java.name)?.view }
        val retry = { lost()?.let { clickable(((it as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode, "Retry connection") } }
        val requests = connectivity.networkCallbacks.toSet()
        SimulatedCamera.dropConnection()
        requests.forEach { it.onLost(ShadowNetwork.newInstance(7)) }
        idle { retry() != null }
        // Another 500 ms of looper time lets delayed layout work run before the size check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue("the lost page is laid out", lost()!!.width > 0 && lost()!!.height > 0)

        // A finger on Retry asks again to join the camera's Wi-Fi.
        val centre = retry()!!.boundsInWindow.center
        // Snapshot taken so that only a request caused by the tap counts.
        val before = connectivity.networkCallbacks.toSet()
        // The shared tap helper gets the decor view and the button's centre in window coordinates,
        // so the press must reach Retry through the views above it rather than by invoking its
        // OnClick.
        tap(activity.get().window.decorView, centre.x, centre.y)
        idle { newWifiRequests(before).isNotEmpty() }
        assertTrue("Retry took the tap", newWifiRequests(before).isNotEmpty())
    }

    @Test
    fun theCamerasBatteryAndCalibrationShowInTheLiveView() {
        val liveView = connect().mainFragment().viewBinding.f1LiveView
        // Re-reads the banners on every call, so the waits below see each new state.
        val banners = { banners(liveView.getNotificationView()) }

        // Trace: 60% while charging shows the charging banner, 100% while charging shows fully
        // charged, and 5% with no charging shows only the low banner.
        SimulatedCamera.reportBattery(60, Battery.ChargingState.MANAGED_CHARGING)
        idle { banners() == listOf("Battery charging, 60%") }
        assertEquals(listOf("Battery charging, 60%"), banners())
        SimulatedCamera.reportBattery(100, Battery.ChargingState.MANAGED_CHARGING)
        idle { banners() == listOf("Battery fully charged, 100%") }
        assertEquals(listOf("Battery fully charged, 100%"), banners())
        SimulatedCamera.reportBattery(5, Battery.ChargingState.NO_CHARGING)
        idle { banners() == listOf("Battery level low, 5%") }
        assertEquals("unplugged and nearly empty: only the low banner", listOf("Battery level low, 5%"), banners())

        // The toolbar's calibrate button runs a calibration; the live view shows it while it runs.
        val toast = liveView.findViewById<TextView>(R.id.tvToastText)
        // Pressing the calibrate icon starts a calibration, during which the toast reads
        // CALIBRATION.
        liveView.findViewById<View>(R.id.ivStaticCalibrationIcon).performClick()
        idle { toast.text.toString() == "CALIBRATION" }
        assertEquals("CALIBRATION", toast.text.toString())
    }
}
