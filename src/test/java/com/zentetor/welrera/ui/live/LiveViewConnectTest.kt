/*
 * Drives the live activity through wireless discovery to a connected simulated camera, then tests
 * the connected live view. It covers the live temperature range, the palette strip, the range
 * selector, the spot meter, disconnecting from camera information, and a range picked in settings.
 * Every test first gets the reset and process start of the @Before method. It then calls
 * launchForWirelessDiscovery, which grants permissions and turns on both radios before launching.
 * Next comes connectToTheListedCamera, which taps the found card's connect node and completes the
 * Wi-Fi join by hand. The idle helper alternates main-looper runs with short real sleeps, so
 * results that arrive off the main thread land before each check.
 */
package com.zentetor.welrera.ui.live

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import app.ui.callbacks.DashboardActionHandler
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.ui.CameraInformationFragment
import com.zentetor.onelib.ui.DashboardFragment
import com.zentetor.onelib.ui.SettingsFragment
import com.zentetor.onelib.ui.TemperatureRangeFragment
import com.zentetor.onelib.ui.WelreRaMainFragment
import com.zentetor.onelib.viewmodel.LiveViewViewModel
import com.zentetor.uilib.component.WelreRaNumericView
import com.zentetor.torteno.di.DI
import com.zentetor.welrera.R
import com.zentetor.welrera.app.FreshProcess
import com.zentetor.welrera.app.swipe
import com.zentetor.welrera.app.tap
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetwork
import java.time.Duration
import standin.host.ProcessStart

/**
 * Connecting to the simulated wireless camera that discovery lists, and its stream in the live view,
 * run against the camera SDK's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class LiveViewConnectTest {
    private val settings: SettingsService
        get() = (RuntimeEnvironment.getApplication() as DI).getService(SettingsService::class.java)

    /**
     * Runs before each test: reset comes first so that ProcessStart.run works on the state left
     * after it.
     */
    @Before
    fun freshProcess() {
        FreshProcess.reset()
        ProcessStart.run()
    }

    /**
     * setup() takes the activity through create, start and resume, and idle() with its default
     * condition runs the main looper once so work posted during startup has run before the caller
     * looks at views.
     */
    private fun launch(): ActivityController<LiveActivity> =
        Robolectric.buildActivity(LiveActivity::class.java).setup().also { idle() }

    /** Lets the SDK stand-in's thread and the main looper run until [done] holds (at most 5 s). */
    private fun idle(done: () -> Boolean = { true }) {
        // A wall-clock deadline, since the sleeps below pass real time rather than looper time.
        val until = System.currentTimeMillis() + 5000
        do {
            // Runs the tasks already due on the main looper.
            shadowOf(Looper.getMainLooper()).idle()
            // Checked after each looper run, so a condition made true by a posted task is seen at
            // once; with the default condition the loop ends after one pass.
            if (done()) return
            // The sleep gives other threads time to post results; if done never holds, the loop
            // stops after about 5 s and returns without failing, leaving the caller's asserts to
            // report it.
            Thread.sleep(20)
        } while (System.currentTimeMillis() < until)
    }

    /**
     * The cast throws ClassCastException if the container holds another fragment, for example
     * while the dashboard is shown there.
     */
    private fun ActivityController<LiveActivity>.liveFragment() =
        get().supportFragmentManager.findFragmentById(R.id.fragment_container) as WelreRaMainFragment

    /**
     * Depth-first search of the Compose semantics tree for the first node whose Text values
     * include text exactly and that also has OnClick; a label whose click action sits on a parent
     * node is not matched.
     */
    private fun clickable(node: SemanticsNode, text: String): SemanticsNode? {
        val texts = node.config.getOrNull(SemanticsProperties.Text)
        // texts is null for nodes without Text, and == true turns that null into false.
        if (texts?.any { it.text == text } == true && node.config.contains(SemanticsActions.OnClick)) return node
        // Children are searched in order, and the first match returns from clickable itself
        // through the non-local return; null means nothing in this subtree qualified.
        node.children.forEach { child -> clickable(child, text)?.let { return it } }
        return null
    }

    /** The phone as wireless discovery needs it: permissions, Bluetooth and Wi-Fi on. */
    private fun launchForWirelessDiscovery(): ActivityController<LiveActivity> {
        // Stored before launch() so that the activity finds the wireless type when it is created.
        settings.saveConnectionTutorialCameraType(SettingsService.F1CameraConnectionType.Wireless)
        val app = RuntimeEnvironment.getApplication()
        // Granted before launch so the activity finds the permissions already held and discovery
        // needs no runtime request.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
        )
        // Wireless discovery needs Bluetooth and Wi-Fi on.
        shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)
        (app.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled = true
        return launch()
    }

    /** Taps the found card's connect button and lets the phone join the camera's Wi-Fi. */
    private fun connectToTheListedCamera(activity: ActivityController<LiveActivity>) {
        val app = RuntimeEnvironment.getApplication()
        val fragment = activity.liveFragment()
        val foundList = fragment.viewBinding.f1WirelessFoundList

        // The found card of the simulated camera, with its connect button.
        var connect: SemanticsNode? = null
        // Polls because the found list only fills once discovery reports the camera; the lambda is
        // true once a CONNECT node exists.
        idle {
            // The ComposeView's first child is its Compose root, cast to ViewRootForTest to reach
            // the semantics owner; while the view is hidden or has no child, connect stays null
            // and polling continues.
            connect = (foundList as? ComposeView)?.takeIf { it.visibility == View.VISIBLE && it.childCount > 0 }
                ?.let { clickable((it.getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode, "CONNECT") }
            connect != null
        }
        // Fails here, with this message, if the 5 s wait ran out without a connect node.
        assertNotNull("the found list shows the simulated camera with a connect button", connect)
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // A snapshot of the network callbacks registered so far; subtracting it after the click
        // isolates the callbacks that the connect step added.
        val earlierCallbacks = connectivity.networkCallbacks.toSet()
        // Calls the node's click lambda directly rather than sending a touch; the !! throws if the
        // node carries no action.
        connect!!.config[SemanticsActions.OnClick].action!!.invoke()

        // Connecting asks to join the camera's Wi-Fi; the phone joins it.
        idle { (connectivity.networkCallbacks - earlierCallbacks).isNotEmpty() }
        (connectivity.networkCallbacks - earlierCallbacks).forEach { it.onAvailable(ShadowNetwork.newInstance(7)) }

        // ViewModelProvider on the activity returns the activity-scoped LiveViewViewModel,
        // creating it if none exists yet.
        val viewModel = ViewModelProvider(activity.get())[LiveViewViewModel::class.java]
        // Waits for both the connected flag and a drawable on ivStream, so the asserts below see
        // the state after a first frame is shown.
        idle { viewModel.cameraState.value.cameraConnected && fragment.viewBinding.ivStream.drawable != null }

        assertTrue(viewModel.cameraState.value.cameraConnected)
        assertNotNull("frames of the simulated camera reach the live view", fragment.viewBinding.ivStream.drawable)
    }

    @Test
    fun connectingToTheListedCameraStreamsIt() {
        connectToTheListedCamera(launchForWirelessDiscovery())
        // Connecting asked to join the camera's Wi-Fi named in the details discovery reported.
        assertEquals("Camera-SIM00001", settings.loadLastUsedSSID())
    }

    /**
     * The live range reads the scene in °C, as the scale does, and a number typed into
     * it is kept while frames come in and is what the (locked) range takes once the edit ends.
     */
    @Test
    fun theLiveRangeReadsCelsiusAndKeepsATypedNumber() {
        val activity = launchForWirelessDiscovery()
        connectToTheListedCamera(activity)
        val live = activity.liveFragment().viewBinding.f1LiveView
        val stream = activity.liveFragment().viewBinding.ivStream
        // nextFrame remembers the drawable now shown and waits until ivStream holds a different
        // object (!== compares references), so each call lets at least one new frame through;
        // after 5 s it returns even if none came.
        val nextFrame = { val shown = stream.drawable; idle { stream.drawable !== shown } }
        val range = live.findViewById<View>(com.zentetor.uilib.R.id.irScale)
        // Clicked only when irScale is not shown yet, so an already open range is left as it is.
        if (!range.isShown) live.findViewById<View>(com.zentetor.uilib.R.id.ivLevelSpan).performClick()
        // idleFor moves the looper clock a second forward, so delayed posts such as a show
        // animation run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        val top = range.findViewById<WelreRaNumericView>(com.zentetor.uilib.R.id.f1TopNumeric)
        // Waits until numericText parses as a Double; null or non-numeric text keeps polling.
        idle { top.numericText?.toDoubleOrNull() != null }
        // The simulated scene spans about 20 to 40 °C (293 to 313 K).
        assertTrue(top.numericText, top.numericText!!.toDouble() in 0.0..100.0)

        // Tapping the shown value brings up the editable field that the next lines fill.
        top.findViewById<View>(com.zentetor.uilib.R.id.tvBlackNumericText).performClick()
        val edit = top.findViewById<EditText>(com.zentetor.uilib.R.id.etEditableGrayNumericText)
        // setText alone does not end the edit; the two frames after it check that incoming frames
        // leave the typed value in place.
        edit.setText("35")
        nextFrame()
        nextFrame()
        // Still the raw typed string "35", not yet formatted.
        assertEquals("35", top.numericText)

        // The keyboard's Done.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // After Done, the value shows with one decimal, so 35 becomes "35.0", which means the
        // range took the typed number.
        nextFrame()
        nextFrame()
        assertEquals("35.0", top.numericText)
    }

    /** Connects and opens the palette strip with Color, as the live view's image settings do. */
    private fun openPaletteStrip(): RecyclerView {
        val activity = launchForWirelessDiscovery()
        connectToTheListedCamera(activity)
        val live = activity.liveFragment().viewBinding.f1LiveView
        // Clicked directly; the second of looper time after it lets the strip appear and lay out.
        live.findViewById<View>(com.zentetor.uilib.R.id.f1FlColor).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return live.findViewById(com.zentetor.uilib.R.id.rvPaletteSelector)
    }

    /** Color opens the palette strip, and a finger on it picks the palette it stops at. */
    @Test
    fun aSwipeOnThePaletteStripPicksThePalette() {
        val strip = openPaletteStrip()
        // Picks an index other than the saved one: 3 if 2 is saved, otherwise 2. For example, a
        // saved 0 gives 2. The assert can then pass only if the swipe changed the choice.
        val chosen = if (settings.loadSelectedPalette() == 2) 3 else 2
        // findViewByPosition returns null for an item that is not laid out, and the !! then fails
        // the test.
        val item = strip.layoutManager!!.findViewByPosition(chosen)!!

        // The two x values are the chosen item's centre and 5 px past the strip's centre. For
        // example, an item spanning 300..400 in a 600-wide strip starts the swipe at 350 and ends
        // it at 305.
        swipe(strip, (item.left + item.right) / 2f, strip.width / 2f + 5)
        // Two seconds of looper time let the strip's motion settle before the saved palette is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(chosen, settings.loadSelectedPalette())
    }

    /** A finger's tap at the centre of [view], through the window. */
    private fun tap(view: View) {
        // getLocationInWindow gives the top-left corner in window coordinates, and half the size
        // added gives the centre. For example, a view at (100, 200) sized 80×40 is tapped at (140,
        // 220).
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        // Sent at the root view so the event is routed by hit testing, as a finger's touch is,
        // instead of calling performClick; this three-argument call goes to the imported tap, not
        // to this overload.
        tap(view.rootView, at[0] + view.width / 2f, at[1] + view.height / 2f)
        // A second of looper time for the click handlers and any animation the tap starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** Image settings -> temperature range lists the camera's ranges; the one picked is the camera's after Done. */
    @Test
    fun theRangeSelectorListsTheCamerasRangesAndDoneKeepsThePickedOne() {
        val activity = launchForWirelessDiscovery()
        connectToTheListedCamera(activity)
        val live = activity.liveFragment().viewBinding.f1LiveView
        // The plus button opens the image settings, then the temperature range item opens; each
        // tap runs the looper so the list exists before it is searched.
        tap(live.findViewById(com.zentetor.uilib.R.id.btnPlusSetting))
        tap(live.findViewById(com.zentetor.uilib.R.id.f1FlTempRange))
        val rows = live.findViewById<RecyclerView>(com.zentetor.uilib.R.id.recyclerRanges)
        // childCount counts the laid-out rows only.
        assertEquals("the camera's two ranges", 2, rows.childCount)

        // The second row, index 1.
        tap(rows.getChildAt(1))
        tap(live.findViewById(com.zentetor.uilib.R.id.f1BtnDone))
        // The saved index is zero-based, so picking the second row stores 1.
        assertEquals(1, settings.loadSelectedTempRangeIndex())
        assertTrue("the scale is back", live.findViewById<View>(com.zentetor.uilib.R.id.irScale).isShown)
        // Reads the camera itself through the view model, not only the saved setting.
        assertFalse("the camera is in its second (high) range", ViewModelProvider(activity.get())[LiveViewViewModel::class.java].flirCamera.isInHighGain())
    }

    @Test
    fun thePaletteStripOpensOnTheSavedPaletteAndAQuickFirstSwipePicksWhereItStops() {
        val strip = openPaletteStrip()
        // Finds the child under the strip's middle point and returns its adapter position; the !!
        // fails if no child is there.
        val centred = { strip.getChildAdapterPosition(strip.findChildViewUnder(strip.width / 2f, strip.height / 2f)!!) }
        val saved = settings.loadSelectedPalette()
        // Opening the strip has to bring the saved palette to the middle.
        assertEquals(saved, centred())

        // A quick swipe from 50 px right of the centre to 50 px left of it.
        swipe(strip, strip.width / 2f + 50, strip.width / 2f - 50, quick = true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The strip must stop on a different palette, and the saved palette must be the one
        // centred there, so the choice follows where the motion ends.
        assertTrue(centred() != saved)
        assertEquals(centred(), settings.loadSelectedPalette())
    }

    /** The toolbar's spot meter hides the record bar and, once it is hidden, opens the measurement list. */
    @Test
    fun theSpotMeterOpensTheMeasurementList() {
        val activity = launchForWirelessDiscovery()
        connectToTheListedCamera(activity)
        val live = activity.liveFragment().viewBinding.f1LiveView
        // Clicked directly; the second of looper time is what lets the record bar hide and the
        // measurement list open after it.
        live.findViewById<View>(com.zentetor.uilib.R.id.ivSpotMeter).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(live.findViewById<View>(com.zentetor.uilib.R.id.f1MeasurementsView).isShown)
    }

    @Test
    fun disconnectFromTheCameraInformationListsTheCameraAgainAndItConnects() {
        val activity = launchForWirelessDiscovery()
        connectToTheListedCamera(activity)
        // Rereads the container on each call, because fragments replace each other there.
        val shown = { activity.get().supportFragmentManager.findFragmentById(R.id.fragment_container) }
        // Opening the drawer puts DashboardFragment in the container, which the cast below relies
        // on.
        activity.get().onDrawerClicked()
        idle()
        // Invokes the dashboard action built with 4 directly instead of tapping; the next wait
        // expects CameraInformationFragment in the container.
        DashboardActionHandler(shown() as DashboardFragment, 4).invoke()
        idle { shown() is CameraInformationFragment }
        // The camera information screen's root view is a ComposeView, whose first child gives
        // access to its semantics tree.
        val info = (shown() as CameraInformationFragment).requireView() as ComposeView
        // Looked up from resources, so the search matches whatever text the screen shows for that
        // string.
        val disconnect = activity.get().getString(com.zentetor.uilib.R.string.f1_disconnect)
        // The !! fails the test if no clickable node carries that label.
        clickable((info.getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode, disconnect)!!
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Disconnecting has to return the container to the dashboard.
        idle { shown() is DashboardFragment }
        // Back closes the dashboard so the live view is shown again.
        activity.get().onBackPressed()

        // The full connect helper runs a second time, so the camera has to be listed and connect
        // again; its fresh snapshot leaves out the callbacks from the first connection.
        connectToTheListedCamera(activity)
    }

    /** A range picked in Settings is the one the live range strip ticks once the dashboard closes. */
    @Test
    fun aRangePickedInSettingsIsTickedInTheLiveStripWhenTheDashboardCloses() {
        val activity = launchForWirelessDiscovery()
        connectToTheListedCamera(activity)
        val shown = { activity.get().supportFragmentManager.findFragmentById(R.id.fragment_container) }
        activity.get().onDrawerClicked()
        idle()
        // The dashboard action built with 0; the cast after the next idle expects
        // SettingsFragment.
        DashboardActionHandler(shown() as DashboardFragment, 0).invoke()
        // With no condition, idle() runs the looper once, which is enough for the fragment change
        // here.
        idle()
        (shown() as SettingsFragment).binding.temperatureRange.root.performClick()
        idle()
        (shown() as TemperatureRangeFragment).binding.clLowGain.performClick()
        // Three back presses, each followed by a looper run, have to lead back to the live
        // fragment that liveFragment() below casts to.
        repeat(3) { activity.get().onBackPressed(); idle() }

        val live = activity.liveFragment().viewBinding.f1LiveView
        tap(live.findViewById(com.zentetor.uilib.R.id.btnPlusSetting))
        tap(live.findViewById(com.zentetor.uilib.R.id.f1FlTempRange))
        val rows = live.findViewById<RecyclerView>(com.zentetor.uilib.R.id.recyclerRanges)
        // ivSelected on the second row is the tick; isShown is true only if the view and all its
        // ancestors are visible.
        assertTrue("the second range is ticked", rows.getChildAt(1).findViewById<View>(com.zentetor.uilib.R.id.ivSelected).isShown)
    }
}
