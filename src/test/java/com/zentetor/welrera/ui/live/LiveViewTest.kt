/*
 * Checks the live activity up to the point of a camera connection. It covers hosting of the live
 * fragment, wireless discovery listing the simulated camera, and the first-start permission flow.
 * It also covers the Bluetooth-off banner, the survey invitation threshold, and several controls
 * of the live view. Each test begins with the @Before reset and process start, and most set saved
 * settings, permissions or radio state before launch. The idle helper alternates main-looper runs
 * with short sleeps until a condition holds. tapThrough sends a down/up pair through a root view
 * so touch routing is exercised, where performClick would skip it.
 */
package com.zentetor.welrera.ui.live

import com.zentetor.welrera.app.FreshProcess
import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.ui.WelreRaMainFragment
import com.zentetor.torteno.di.DI
import com.zentetor.uilib.component.WelreRaCameraAlignmentActionListener
import com.zentetor.uilib.component.WelreRaCameraAlignmentViewLandscape
import com.zentetor.uilib.component.WelreRaLiveRecordActionListener
import com.zentetor.uilib.component.WelreRaLiveRecordView
import com.zentetor.welrera.R
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.Before
import standin.host.ProcessStart
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The live view, started as the app starts it and run against the camera SDK's
 * stand-in, whose discovery reports the simulated wireless camera. Connecting to it waits in
 * src/test/pending (LiveViewConnectTest).
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the SDK stand-in's discovery state is static and other tests leave it set.
@Config(instrumentedPackages = ["com.zentetor.welrera.ui.live.sandbox"])
class LiveViewTest {
    private val settings: SettingsService
        get() = (RuntimeEnvironment.getApplication() as DI).getService(SettingsService::class.java)

    /**
     * Runs before each test, reset first and then the process start on the cleared state.
     */
    @Before
    fun freshStart() {
        FreshProcess.reset()
        ProcessStart.run()
    }

    /**
     * setup() takes the activity to resumed, and one looper pass runs what startup posted.
     */
    private fun launch(): ActivityController<LiveActivity> =
        Robolectric.buildActivity(LiveActivity::class.java).setup().also { idle() }

    /** Lets the SDK stand-in's thread and the main looper run until [done] holds (at most 5 s). */
    private fun idle(done: () -> Boolean = { true }) {
        // A wall-clock deadline, because the waits below are real sleeps.
        val until = System.currentTimeMillis() + 5000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            // Checked after each looper run; the default condition ends the loop after one pass.
            if (done()) return
            // Gives other threads time to post; after about 5 s the loop returns without failing
            // and leaves the asserts to report.
            Thread.sleep(20)
        } while (System.currentTimeMillis() < until)
    }

    private fun ActivityController<LiveActivity>.liveFragment() =
        get().supportFragmentManager.findFragmentById(R.id.fragment_container) as WelreRaMainFragment

    @Test
    fun liveActivityHostsTheLiveViewAndMarksTheRedirect() {
        val activity = launch()

        assertNotNull(activity.liveFragment())
        // Launching alone has to set the redirect flag; no permission or radio setup is done here.
        assertTrue(settings.getRedirectToLiveViewFlag())
    }

    @Test
    fun wirelessDiscoveryListsTheSimulatedCamera() {
        // Saved before launch, and with permissions granted and both radios on, so discovery can
        // start without a request or a banner.
        settings.saveConnectionTutorialCameraType(SettingsService.F1CameraConnectionType.Wireless)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
        )
        // Wireless discovery needs Bluetooth and Wi-Fi on.
        val app = RuntimeEnvironment.getApplication()
        // The Bluetooth adapter is enabled through its Robolectric shadow, while Wi-Fi is switched
        // on through the WifiManager setter.
        shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)
        (app.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled = true
        val activity = launch()
        val fragment = activity.liveFragment()

        // The found list turns VISIBLE once discovery has reported the camera; the assert after it
        // fails if the 5 s wait ran out.
        idle { fragment.viewBinding.f1WirelessFoundList.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, fragment.viewBinding.f1WirelessFoundList.visibility)
    }

    /** First start, radios on: Allow on the nearby-devices request takes the banner away and lists the camera. */
    @Test
    fun allowingNearbyDevicesAtTheFirstStartListsTheCamera() {
        // Unlike the previous test, no permission is granted before launch, so the activity has to
        // ask for it.
        settings.saveConnectionTutorialCameraType(SettingsService.F1CameraConnectionType.Wireless)
        val app = RuntimeEnvironment.getApplication()
        shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)
        (app.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled = true
        val activity = launch()
        // Waits until the shadow has recorded the activity's permission request.
        idle { shadowOf(activity.get()).lastRequestedPermission != null }
        val asked = shadowOf(activity.get()).lastRequestedPermission

        // The person taps Allow.
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // Robolectric does not answer the request itself, so the result is delivered by hand; a
        // new IntArray is all zeros, which is PERMISSION_GRANTED for every permission asked.
        activity.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        val fragment = activity.liveFragment()
        idle { fragment.viewBinding.f1WirelessFoundList.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, fragment.viewBinding.f1WirelessFoundList.visibility)
        // The permissions banner has to be GONE once the grant is seen.
        assertEquals(View.GONE, fragment.viewBinding.welreRaWirelessPermissionsNotification.visibility)
    }

    @Test
    fun bluetoothOffShowsOnlyTheBluetoothBanner() {
        // Wi-Fi is on, and Bluetooth is left as it is; the broadcast below reports it as off.
        settings.saveConnectionTutorialCameraType(SettingsService.F1CameraConnectionType.Wireless)
        val app = RuntimeEnvironment.getApplication()
        (app.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled = true
        val banner = launch().liveFragment().viewBinding.welreRaWirelessNotification

        // The phone's Bluetooth is switched off; its Wi-Fi stays on.
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
        // Collects every Text value in the banner's unmerged Compose tree; the list is empty while
        // the banner has no composed root.
        val texts = { (banner.getChildAt(0) as? ViewRootForTest)?.semanticsOwner?.getAllSemanticsNodes(false).orEmpty()
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } } }
        // Waits for both visibility and some text, so the list compared below is not empty.
        idle { banner.visibility == View.VISIBLE && texts().isNotEmpty() }

        assertEquals(listOf("Turn on Bluetooth to connect to your camera."), texts())
    }

    @Test
    fun surveyInvitationWaitsForTheFifthConnection() {
        settings.saveSurveyPopupShown(false)
        // The count is one short of five; the next test stores five and expects the invitation.
        settings.saveCameraConnectedCount(4)

        // The survey notification belongs to the activity's own binding, not to the live
        // fragment's.
        assertEquals(View.GONE, launch().get().viewBinding.surveyNotification.visibility)
    }

    @Test
    fun surveyInvitationShowsAfterFiveConnections() {
        settings.saveSurveyPopupShown(false)
        // With five connections and the popup not yet shown, the notification has to be visible
        // right after launch.
        settings.saveCameraConnectedCount(5)

        val activity = launch()

        assertEquals(View.VISIBLE, activity.get().viewBinding.surveyNotification.visibility)
    }

    /** A finger's tap on [target]: the touch enters at [root] and is routed down to it. */
    private fun tapThrough(root: View, target: View) {
        val at = IntArray(2).also { target.getLocationInWindow(it) }
        val from = IntArray(2).also { root.getLocationInWindow(it) }
        // Coordinates are made relative to root, as dispatchTouchEvent on root expects. For
        // example, a target at window x 300 and 80 wide, inside a root at window x 100, is touched
        // at 300 - 100 + 40 = 240.
        val x = at[0] - from[0] + target.width / 2f
        val y = at[1] - from[1] + target.height / 2f
        // Both events share one down time; the up is stamped 50 ms after it.
        val time = SystemClock.uptimeMillis()
        // Only a down and an up, with no move, so views see a tap; metaState is 0.
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        // A second of looper time lets the click handlers and any hide animation run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun theAlignmentSlidersDoneClosesItOnceItHasSlidIn() {
        val liveView = launch().liveFragment().viewBinding.f1LiveView
        // The image settings list's Alignment item.
        liveView.findViewById<View>(com.zentetor.uilib.R.id.f1FlAlignment).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val alignment = liveView.findViewById<View>(com.zentetor.uilib.R.id.f1CameraAlignment)
        val panel = alignment.findViewById<View>(com.zentetor.uilib.R.id.cameraAlignmentConstraintLayout)
        // The panel has to be VISIBLE once it has slid in, before Done is tapped.
        assertEquals(View.VISIBLE, panel.visibility)

        // Done is tapped through the alignment view, so the touch reaches the button only if the
        // panel's routing delivers it there.
        tapThrough(alignment, alignment.findViewById(com.zentetor.uilib.R.id.doneButton))

        assertEquals(View.GONE, panel.visibility)
    }

    @Test
    fun theLandscapeAlignmentSlidersDoneIsHeardOnceItHasSlidIn() {
        // A plain AppCompat activity hosts the landscape alignment view alone; the theme is set on
        // the instance before setup creates it.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        }.setup().get()
        val heard = mutableListOf<View>()
        val alignment = WelreRaCameraAlignmentViewLandscape(activity)
        // Only onClick records the view; the other callbacks do nothing.
        alignment.setCameraAlignmentActionListeners(object : WelreRaCameraAlignmentActionListener {
            override fun onClick(view: View) { heard.add(view) }
            override fun onHidden(view: View) {}
            override fun onSliderChange(value: Float) {}
        })
        activity.setContentView(alignment)
        // showSlider starts the slide-in, and the second of looper time lets it finish before the
        // tap.
        alignment.showSlider()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        tapThrough(alignment, alignment.findViewById(com.zentetor.uilib.R.id.doneButton))

        // Exactly one click must have reached the listener.
        assertEquals(1, heard.size)
    }

    @Test
    fun theShownRotateButtonsTapReachesTheListener() {
        val record = launch().liveFragment().viewBinding.f1LiveView.findViewById<WelreRaLiveRecordView>(com.zentetor.uilib.R.id.f1LiveRecordView)
        val heard = mutableListOf<String>()
        // Records each call the record view makes to its listener.
        record.setLiveRecordActionListener(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WelreRaLiveRecordActionListener::class.java)) { _, method, _ ->
            heard.add(method.name); null
        } as WelreRaLiveRecordActionListener)
        // The rotate button is shown first, so the click below acts on a shown button.
        record.showRotateButton()

        record.findViewById<View>(com.zentetor.uilib.R.id.ivRotateButton).performClick()

        // The list must hold only onRotateButtonClicked, so no other listener method fired with
        // it.
        assertEquals(listOf("onRotateButtonClicked"), heard)
    }
}
