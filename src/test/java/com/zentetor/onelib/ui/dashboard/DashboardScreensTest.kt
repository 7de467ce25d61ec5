/*
 * Starts LiveActivity under Robolectric after resetting process state and running the app's start
 * routine. It opens the dashboard with the menu button and then drives each row and the screens
 * those rows open. Checks are made on the fragment in R.id.fragment_container and on the values
 * stored in SettingsService. Navigation goes through tap(index), which runs the dashboard's action
 * for that index and idles the main looper. Compose screens are read and clicked through their
 * semantics tree via composeRoot, nodes, texts and click. Camera tests connect an emulated camera
 * through WelreRaCameraService and poll with the local waitFor, which idles the looper between
 * checks.
 */
package com.zentetor.onelib.ui.dashboard

import atlasnative.SimulatedCamera
import com.zentetor.welrera.app.FreshProcess
import com.zentetor.welrera.app.tap
import android.os.Looper
import androidx.fragment.app.Fragment
import app.ui.callbacks.DashboardActionHandler
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.ui.DashboardFragment
import com.zentetor.onelib.ui.SettingsFragment
import com.zentetor.onelib.ui.UnitsFormatFragment
import com.zentetor.onelib.ui.DateFormatFragment
import com.zentetor.onelib.ui.EmissivityFragment
import com.zentetor.onelib.ui.EmissivityType
import com.zentetor.onelib.ui.WebPageFragment
import com.zentetor.onelib.compose.ui.dashboard.helpsection.HelpFragment
import com.zentetor.onelib.ui.ConnectCameraTutorialFragment
import com.zentetor.onelib.ui.infosection.InfoFragment
import com.zentetor.onelib.ui.infosection.SOFTWARE_LICENSES_LOCAL_URL
import com.zentetor.onelib.model.FirebaseFirmware
import com.zentetor.onelib.service.WelreRaCameraService
import com.zentetor.onelib.ui.firmwareupgrade.UpdateFirmwareFragment
import com.zentetor.thermalsdk.live.CameraType
import com.zentetor.thermalsdk.live.CommunicationInterface
import com.zentetor.thermalsdk.live.Identity
import android.view.View
import android.view.ViewGroup
import android.content.Intent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.zentetor.onelib.ui.CameraInformationFragment
import com.zentetor.onelib.ui.TemperatureRangeFragment
import com.zentetor.onelib.ui.dashboard.ChangeDeviceNameFragment
import com.zentetor.onelib.ui.helpsection.AskAQuestionFragment
import com.zentetor.onelib.ui.helpsection.ConnectYourWelreRaFragment
import com.zentetor.onelib.ui.helpsection.GenericTutorialFragment
import com.zentetor.onelib.ui.helpsection.HowToUseFragment
import com.zentetor.onelib.ui.helpsection.WelreRaHelpCameraFragment
import org.robolectric.shadows.ShadowDialog
import standin.host.ProcessStart
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import java.io.File
import com.zentetor.supportlib.thermalsdk.enums.FlirUnit
import com.zentetor.torteno.di.DI
import com.zentetor.welrera.R
import com.zentetor.welrera.ui.live.LiveActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The dashboard and the screens its rows open, reached the way the app reaches them:
 * LiveActivity's menu button opens the dashboard in the activity's container.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the extra package sets it apart): the app started here keeps the SDK
// stand-in's statics, the back-end settings and its requests out of the other tests.
@Config(instrumentedPackages = ["com.zentetor.onelib.ui.dashboard.sandbox"])
class DashboardScreensTest {

    /**
     * A getter, so each access asks the current application's DI for the service instead of
     * keeping one from construction.
     */
    private val settings: SettingsService
        get() = (RuntimeEnvironment.getApplication() as DI).getService(SettingsService::class.java)

    private lateinit var activity: LiveActivity

    /**
     * A per-test directory that JUnit deletes afterwards; the firmware test uses it as the storage
     * root.
     */
    @get:Rule
    val storage = TemporaryFolder()

    @Before
    fun openDashboard() {
        // The order matters: reset first, then the start routine, then the activity built on the
        // state they leave. onDrawerClicked places the dashboard in the container, and idling runs
        // that transaction so shown() finds it.
        FreshProcess.reset()
        ProcessStart.run()
        activity = Robolectric.buildActivity(LiveActivity::class.java).setup().get()
        activity.onDrawerClicked()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The !! makes a test fail at once if the container is empty.
     */
    private fun shown(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!

    /** Runs the dashboard action the grid or a card holds for [index], as a tap on it does. */
    private fun tap(index: Int): Fragment {
        // Built on whichever dashboard is shown; the index picks the action, e.g. 0 opens
        // SettingsFragment and 1 opens HelpFragment, as the casts in the tests require.
        DashboardActionHandler(shown() as DashboardFragment, index).invoke()
        idle()
        return shown()
    }

    @Test
    fun settingsRowOpensUnitsAndAChosenUnitIsShownAndStored() {
        assertTrue(shown() is DashboardFragment)
        // Celsius is stored first, so the Fahrenheit click is a real change both in the stored
        // unit and in the subtitle.
        settings.saveTemperatureUnit(FlirUnit.CELSIUS)
        val settingsScreen = tap(0) as SettingsFragment

        settingsScreen.binding.unitsDateFormat.root.performClick()
        idle()
        val units = shown() as UnitsFormatFragment
        val fahrenheit = units.requireView().findViewById<android.widget.Button>(com.zentetor.uilib.R.id.bFahrenheit)
        fahrenheit.performClick()

        assertEquals(FlirUnit.FAHRENHEIT, settings.getCurrentTemperatureUnit())
        assertEquals(
            activity.getString(com.zentetor.uilib.R.string.fui_fahrenheit),
            units.requireView().findViewById<android.widget.TextView>(com.zentetor.uilib.R.id.tvTemperatureSubtitle).text.toString()
        )
    }

    @Test
    fun dateFormatShowsTheStoredDefaultOnTheFirstVisit() {
        (tap(0) as SettingsFragment).binding.unitsDateFormat.root.performClick()
        idle()
        val units = shown() as UnitsFormatFragment
        // Nothing has been chosen after the reset, so the subtitle shows the MM/DD/YY string, and
        // the date screen marks that same entry as checked.
        assertEquals(activity.getString(R.string.f1_date_format_mm_dd_yy), units.binding.tvDateSubtitle.text.toString())
        units.binding.llDateFormat.performClick()
        idle()
        assertEquals(View.VISIBLE, (shown() as DateFormatFragment).binding.ivMMDDYYCheckmark.visibility)
    }

    /**
     * The cast fails if the page is not a WebPageFragment; the URL is the last one the WebView
     * shadow recorded loading.
     */
    private fun loadedUrl(page: Fragment) = shadowOf((page as WebPageFragment).viewBinding.webView).lastLoadedUrl

    @Test
    fun appsRowOpensTheAppsPageInTheWebViewer() {
        assertEquals(activity.getString(com.zentetor.uilib.R.string.apps_page_url), loadedUrl(tap(3)))
    }

    @Test
    fun infoOpensItsPagesInTheWebViewer() {
        val info = tap(2) as InfoFragment
        info.binding.softwareLicenses.root.performClick()
        idle()
        assertEquals(SOFTWARE_LICENSES_LOCAL_URL, loadedUrl(shown()))
    }

    @Test
    fun helpOpensAndShowsThePostponedSurveyOnlyOnce() {
        // The flag is set true here and must read false once help has opened, which shows that
        // opening help consumes it.
        settings.saveSurveyPostponed(true)
        assertTrue(tap(1) is HelpFragment)
        assertEquals(false, settings.loadSurveyPostponed())
    }

    /** A finger on the help hub's top left, over the dashboard's close cross, stays on the hub. */
    @Test
    fun helpHubTakesTheTapsAboveTheDashboard() {
        tap(1)
        // The point is given in pixels, so the dp offsets are scaled by density; at density 2,
        // (10, 22) dp becomes (20, 44) px.
        val dp = activity.resources.displayMetrics.density
        tap(activity.window.decorView, 10 * dp, 22 * dp)
        idle()
        assertTrue(shown() is HelpFragment)
    }

    @Test
    fun connectTutorialOpens() {
        assertTrue(tap(6) is ConnectCameraTutorialFragment)
    }

    @Test
    fun firmwareRowUpgradesTheSimulatedCameraWithTheOfferedFirmware() {
        // Points the storage root at the temporary folder and places the offered file under its
        // firmware directory, with the same name the saved offer below carries.
        System.setProperty("firebase.storage.root", storage.root.path)
        File(storage.newFolder("firmware"), "fw-3.10.1").writeBytes(byteArrayOf(1, 2, 3))
        settings.saveFirmwareUpdate(SettingsService.FirmwareUpdate(
            FirebaseFirmware().apply { file = "fw-3.10.1"; version = "3.10.1"; duration = 120 }, "3.9.7"))
        val camera = (RuntimeEnvironment.getApplication() as DI).getService(WelreRaCameraService::class.java).flirCamera
        // A camera must be connected before the row is tapped, so there is a device to upgrade.
        camera.camera.connect(Identity(CommunicationInterface.EMULATOR, CameraType.FLIR_EDGE_PRO, "EMULATED F1 EDGE PRO", null), null)
        try {
            tap(5)
            val finished = activity.getString(com.zentetor.uilib.R.string.f1_update_finished)
            // Polls every 20 ms for up to 8 s, idling the main looper each time, until the update
            // screen's title reads finished. The safe cast keeps the loop going while another
            // fragment is shown, and on timeout the assertions below fail on whatever is shown.
            val until = System.currentTimeMillis() + 8000
            while ((shown() as? UpdateFirmwareFragment)?.viewBinding?.tvTitle?.text?.toString() != finished &&
                System.currentTimeMillis() < until) {
                Thread.sleep(20)
                idle()
            }
            val update = shown() as UpdateFirmwareFragment
            assertEquals(View.VISIBLE, update.viewBinding.bDone.visibility)
            assertEquals("Done", update.viewBinding.bDone.text.toString())
            assertEquals(finished, update.viewBinding.tvTitle.text.toString())
        } finally {
            camera.camera.disconnect()
            System.clearProperty("firebase.storage.root")
        }
    }

    @Test
    fun settingsEmissivityRowStoresTheChosenPreset() {
        val settingsScreen = tap(0) as SettingsFragment
        settingsScreen.binding.emissivity.root.performClick()
        idle()
        (shown() as EmissivityFragment).requireView().findViewById<View>(R.id.clGlossy).performClick()

        // Stored as the ordinal of the chosen preset, so the glossy row must store GLOSSY's
        // ordinal.
        assertEquals(EmissivityType.GLOSSY.ordinal, settings.loadEmissivityIndex())
    }

    private val camera
        get() = (RuntimeEnvironment.getApplication() as DI).getService(WelreRaCameraService::class.java).flirCamera

    private fun connect(type: CameraType, name: String) {
        // Connects through the emulator interface, then idles so the connection's posted UI work
        // runs before the caller looks at the screen.
        camera.camera.connect(Identity(CommunicationInterface.EMULATOR, type, name, null), null)
        idle()
    }

    /**
     * Polls every 20 ms for at most 8000 ms, idling the main looper so posted UI work runs. The
     * final assertTrue evaluates the condition once more, so a timeout fails the test instead of
     * passing silently.
     */
    private fun waitFor(what: () -> Boolean) {
        val until = System.currentTimeMillis() + 8000
        while (!what() && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            idle()
        }
        assertTrue(what())
    }

    /** The semantics root of the Compose content in [view] (a ComposeView or a dialog's window). */
    private fun composeRoot(view: View): SemanticsNode {
        // Depth-first search for the first view that implements ViewRootForTest, which holds the
        // Compose semantics; the !! fails when the view has no Compose content.
        fun find(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(view)!!.semanticsOwner.rootSemanticsNode
    }

    /**
     * Flattens the tree in pre-order: the node itself first, then all of its descendants.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun texts(node: SemanticsNode) =
        nodes(node).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    /** Taps the clickable node that shows [label] as text or content description. */
    private fun click(root: SemanticsNode, label: String) {
        // Takes the first node in pre-order that has an OnClick action and either a text equal to
        // the label or a content description equal to it. It then invokes that action directly.
        // first() throws if no node matches, which fails the test. The idle then runs the
        // navigation the click started.
        nodes(root).first {
            (it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == label } ||
                it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(label)) &&
                it.config.contains(SemanticsActions.OnClick)
        }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    @Test
    fun cameraCardOpensTheConnectedCamerasInformationAndClosesOnDisconnect() {
        connect(CameraType.FLIR_EDGE_PRO, "EMULATED F1 EDGE PRO")
        // Stored before the tap, so the information page shows this name next to the camera's
        // serial number.
        settings.saveLastUsedSSID("Workshop camera")
        tap(4)
        waitFor { shown() is CameraInformationFragment }
        val info = shown() as CameraInformationFragment
        // The page must carry the serial number and firmware version the camera service reports
        // for the connected camera.
        assertEquals(camera.getSerialNumber(), info.serialNumber)
        assertEquals(camera.getFirmwareVersion(), info.firmwareVersion)
        val shownTexts = texts(composeRoot(info.requireView()))
        assertTrue(shownTexts.toString(), shownTexts.containsAll(listOf(camera.getSerialNumber().orEmpty(), "Workshop camera")))

        // Disconnecting from the page must close it and return the container to the dashboard.
        click(composeRoot(info.requireView()), activity.getString(com.zentetor.uilib.R.string.f1_disconnect))
        waitFor { shown() is DashboardFragment }
    }

    /** Opens the connected camera's rename page from its information and enters [name] with the keyboard's action. */
    private fun enterCameraName(name: String) {
        connect(CameraType.FLIR_EDGE_PRO, "EMULATED F1 EDGE PRO")
        tap(4)
        waitFor { shown() is CameraInformationFragment }
        // Matches either a text or a content description equal to "Edit button".
        click(composeRoot(shown().requireView()), "Edit button")
        val rename = shown() as ChangeDeviceNameFragment
        // The first node that accepts SetText is taken as the name field; the name is set and then
        // the keyboard's action is fired, as a user would confirm it.
        val field = nodes(composeRoot(rename.requireView())).first { it.config.contains(SemanticsActions.SetText) }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(name))
        field.config[SemanticsActions.OnImeAction].action!!.invoke()
        idle()
    }

    @Test
    fun cameraInformationRenamesTheWirelessCamera() {
        enterCameraName("Attic Edge")
        // The confirmation is a dialog with Compose content, so its window's decor view is
        // searched for the OK button.
        click(composeRoot(ShadowDialog.getLatestDialog().window!!.decorView), activity.getString(android.R.string.ok))

        assertEquals("Attic Edge", settings.loadLastUsedSSID())
        val info = shown() as CameraInformationFragment
        assertEquals("Attic Edge", info.wifiName.value)
        // The camera took the name: it advertises it (and gets its first name back for the other tests).
        assertTrue(String(SimulatedCamera.advertisement(), Charsets.UTF_8).contains("Attic Edge"))
        camera.changeWiFiSsid("Camera-SIM00001")
    }

    @Test
    fun settingsTemperatureRangeShowsTheCamerasRangesAndStoresTheChoice() {
        connect(CameraType.FLIR_EDGE_PRO, "EMULATED F1 EDGE PRO")
        val settingsScreen = tap(0) as SettingsFragment
        settingsScreen.binding.temperatureRange.root.performClick()
        idle()
        val range = shown() as TemperatureRangeFragment
        // Waits until the low-gain row shows the second of the camera's range strings; clicking
        // that row must then store index 1.
        waitFor { range.binding.tvLowGain.text.toString() == range.cameraService.tempRangesListOfStrings[1] }
        range.binding.clLowGain.performClick()

        assertEquals(1, settings.loadSelectedTempRangeIndex())
        // Only the chosen row is checked; the high-gain mark is GONE.
        assertEquals(View.VISIBLE, range.binding.ivLowGainCheckmark.visibility)
        assertEquals(View.GONE, range.binding.ivHighGainCheckmark.visibility)
    }

    /** Help's pages open in the activity's container, the camera page on top of How to use. */
    @Test
    fun helpHowToUseOpensAModelsTutorial() {
        val help = tap(1)
        click(composeRoot(help.requireView()), activity.getString(com.zentetor.uilib.R.string.f1_how_to_use))
        val howTo = shown() as HowToUseFragment
        click(composeRoot(howTo.requireView()), activity.getString(com.zentetor.uilib.R.string.f1_camera_edge))
        val model = shown() as WelreRaHelpCameraFragment
        // Nothing is placed in the activity's content view, so the help pages stack in the
        // fragment container.
        assertEquals(null, activity.supportFragmentManager.findFragmentById(android.R.id.content))
        click(composeRoot(model.requireView()), activity.getString(com.zentetor.onelib.R.string.f1_calibration))
        assertTrue(shown() is GenericTutorialFragment)
    }

    /** The connect page's top bar goes back to the model's help. */
    @Test
    fun helpConnectPagesBarGoesBack() {
        click(composeRoot(tap(1).requireView()), activity.getString(com.zentetor.uilib.R.string.f1_how_to_use))
        click(composeRoot(shown().requireView()), activity.getString(com.zentetor.uilib.R.string.f1_camera_edge))
        click(composeRoot(shown().requireView()), activity.getString(com.zentetor.onelib.R.string.f1_connect_your_flir_one_edge))
        val connect = shown() as ConnectYourWelreRaFragment
        // The connect page's toolbar title is clickable and leads back to the model's help page.
        click(composeRoot(connect.requireView()), activity.getString(com.zentetor.onelib.R.string.f1_connect_your_flir_one_toolbar_title))
        assertTrue(shown() is WelreRaHelpCameraFragment)
    }

    @Test
    fun helpAskAQuestionLoadsTheFormAndDialsSupport() {
        val help = tap(1)
        click(composeRoot(help.requireView()), activity.getString(com.zentetor.uilib.R.string.f1_ask_a_question))
        val ask = shown() as AskAQuestionFragment
        // The form counts as loaded once the WebView has loaded any URL at all.
        assertTrue(shadowOf(ask.binding.webView).lastLoadedUrl.isNotEmpty())
        ask.binding.tvCallNumber.performClick()
        // Tapping the number must start an ACTION_DIAL intent, which the activity shadow records
        // as the next started activity.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
    }

    /** A cleared camera name is not offered for the camera, and the rename page stays open. */
    @Test
    fun anEmptyCameraNameIsNotTaken() {
        // With an empty name the confirmation is not offered, so the rename page stays in the
        // container.
        enterCameraName("")
        assertTrue(shown() is ChangeDeviceNameFragment)
    }
}
