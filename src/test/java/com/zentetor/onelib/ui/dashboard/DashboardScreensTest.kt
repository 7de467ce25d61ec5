package com.zentetor.onelib.ui.dashboard

import com.zentetor.welrera.app.FreshProcess
import android.os.Looper
import androidx.fragment.app.Fragment
import app.ui.callbacks.DashboardActionHandler
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.ui.DashboardFragment
import com.zentetor.onelib.ui.SettingsFragment
import com.zentetor.onelib.ui.UnitsFormatFragment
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
 * The dashboard and the screens it opens (O4 and its rows), reached the way the app reaches them:
 * LiveActivity's menu button opens the dashboard in the activity's container.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the extra package sets it apart): the app started here keeps the SDK
// stand-in's statics, the back-end settings and its requests out of the other tests.
@Config(instrumentedPackages = ["com.zentetor.onelib.ui.dashboard.sandbox"])
class DashboardScreensTest {

    private val settings: SettingsService
        get() = (RuntimeEnvironment.getApplication() as DI).getService(SettingsService::class.java)

    private lateinit var activity: LiveActivity

    @get:Rule
    val storage = TemporaryFolder()

    @Before
    fun openDashboard() {
        FreshProcess.reset()
        activity = Robolectric.buildActivity(LiveActivity::class.java).setup().get()
        activity.onDrawerClicked()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun shown(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!

    /** Runs the dashboard action the grid or a card holds for [index], as a tap on it does. */
    private fun tap(index: Int): Fragment {
        DashboardActionHandler(shown() as DashboardFragment, index).invoke()
        idle()
        return shown()
    }

    @Test
    fun settingsRowOpensUnitsAndAChosenUnitIsShownAndStored() {
        assertTrue(shown() is DashboardFragment)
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
        settings.saveSurveyPostponed(true)
        assertTrue(tap(1) is HelpFragment)
        assertEquals(false, settings.loadSurveyPostponed())
    }

    @Test
    fun connectTutorialOpens() {
        assertTrue(tap(6) is ConnectCameraTutorialFragment)
    }

    @Test
    fun firmwareRowUpgradesTheSimulatedCameraWithTheOfferedFirmware() {
        System.setProperty("firebase.storage.root", storage.root.path)
        File(storage.newFolder("firmware"), "fw-3.10.1").writeBytes(byteArrayOf(1, 2, 3))
        settings.saveFirmwareUpdate(SettingsService.FirmwareUpdate(
            FirebaseFirmware().apply { file = "fw-3.10.1"; version = "3.10.1"; duration = 120 }, "3.9.7"))
        val camera = (RuntimeEnvironment.getApplication() as DI).getService(WelreRaCameraService::class.java).flirCamera
        camera.camera.connect(Identity(CommunicationInterface.EMULATOR, CameraType.FLIR_EDGE_PRO, "EMULATED F1 EDGE PRO", null), null)
        try {
            tap(5)
            val finished = activity.getString(com.zentetor.uilib.R.string.f1_update_finished)
            val until = System.currentTimeMillis() + 8000
            while ((shown() as? UpdateFirmwareFragment)?.viewBinding?.tvTitle?.text?.toString() != finished &&
                System.currentTimeMillis() < until) {
                Thread.sleep(20)
                idle()
            }
            val update = shown() as UpdateFirmwareFragment
            assertEquals(View.VISIBLE, update.viewBinding.bDone.visibility)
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

        assertEquals(EmissivityType.GLOSSY.ordinal, settings.loadEmissivityIndex())
    }
}
