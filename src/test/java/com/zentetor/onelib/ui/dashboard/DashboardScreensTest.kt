package com.zentetor.onelib.ui.dashboard

import android.os.Looper
import androidx.fragment.app.Fragment
import app.ui.callbacks.DashboardActionHandler
import com.zentetor.onelib.service.SettingsService
import com.zentetor.onelib.ui.DashboardFragment
import com.zentetor.onelib.ui.SettingsFragment
import com.zentetor.onelib.ui.UnitsFormatFragment
import com.zentetor.supportlib.thermalsdk.enums.FlirUnit
import com.zentetor.torteno.di.DI
import com.zentetor.welrera.R
import com.zentetor.welrera.sdk.WelreRa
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

/**
 * The dashboard and the screens it opens (O4 and its rows), reached the way the app reaches them:
 * LiveActivity's menu button opens the dashboard in the activity's container.
 */
@RunWith(RobolectricTestRunner::class)
class DashboardScreensTest {

    private val settings: SettingsService
        get() = (RuntimeEnvironment.getApplication() as DI).getService(SettingsService::class.java)

    private lateinit var activity: LiveActivity

    @Before
    fun openDashboard() {
        WelreRa.mIsInitialized = false
        WelreRa.mDeviceConnection = null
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
}
