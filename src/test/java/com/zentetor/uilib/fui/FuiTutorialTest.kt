/*
 * These Robolectric tests walk the demo tutorial activity from page to page and check which
 * fragment is on top after each tap. A new activity is built and fully set up for each test. The
 * `shown()` helper flushes pending fragment transactions and returns the last fragment. The
 * `click()` helper taps a view and then drains the main looper, so work the tap posted has run
 * before the next check.
 */
package com.zentetor.uilib.fui

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiDefaultButton
import com.zentetor.uilib.component.fui.fragments.tutorial.FlirUiAvailableDevicesFragment
import com.zentetor.uilib.component.fui.fragments.tutorial.FlirUiConnectionInfoFragment
import com.zentetor.uilib.component.fui.fragments.tutorial.FlirUiDeviceTypeSelectionFragment
import com.zentetor.uilib.component.fui.fragments.tutorial.FlirUiGoToSettingsFragment
import com.zentetor.uilib.fui.demo.FlirUiDemoTutorialActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The connect-device tutorial as the FUI demo starts it: it opens on the device type choice,
 * and each page's button leads to the next one, up to the demo's list of available devices.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FuiTutorialTest {

    /**
     * JUnit creates a new instance of the test class for each test method, so every test starts
     * from a freshly created and resumed activity.
     */
    private val activity = Robolectric.buildActivity(FlirUiDemoTutorialActivity::class.java).setup().get()

    /**
     * `executePendingTransactions` runs commits that have not run yet, so the fragment list
     * reflects the latest tap. `last()` throws if no fragment is attached.
     */
    private fun shown() = activity.supportFragmentManager.let { it.executePendingTransactions(); it.fragments.last() }

    private fun click(id: Int) {
        activity.findViewById<android.view.View>(id).performClick()
        // Idling runs whatever the click posted to the main thread, such as a deferred fragment
        // commit.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun tutorialOpensOnTheDeviceTypeChoice() {
        val shown = activity.supportFragmentManager.fragments
        assertTrue(shown.toString(), shown.any { it is FlirUiDeviceTypeSelectionFragment })
        // A count of one means the opening page was itself added to the back stack.
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun bluetoothDeviceGoesToItsSettingsPageThenToTheAvailableDevices() {
        activity.findViewById<android.view.View>(R.id.dtc_bluetooth).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown() is FlirUiGoToSettingsFragment)
        assertEquals(
            activity.getString(R.string.fui_go_to_settings_bluetooth_title),
            activity.findViewById<TextView>(R.id.tv_go_to_settings_header).text.toString()
        )

        // This compares a literal English label, so it relies on the default-locale strings.
        assertEquals("Next", activity.findViewById<TextView>(R.id.tv_next_button).text.toString())
        click(R.id.tv_next_button)
        assertTrue(shown() is FlirUiConnectionInfoFragment)
        click(R.id.tv_done_button)
        assertTrue(shown() is FlirUiAvailableDevicesFragment)
        // The demo lists each device twice; a repeat takes the place of the first.
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount)
    }

    @Test
    fun wifiDeviceAsksHowToConnectAndHotspotGoesToTheSettingsPage() {
        activity.findViewById<android.view.View>(R.id.dtc_wifi).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The result is discarded; the call only flushes the transaction so the next page's button
        // exists before `findViewById`.
        shown()
        val hotspot = activity.findViewById<FlirUiDefaultButton>(R.id.fudb_connect_to_hotspot_button)
        // This calls the button's own `onClick` with itself rather than `performClick`.
        hotspot.onClick(hotspot)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown() is FlirUiGoToSettingsFragment)
        assertEquals(
            activity.getString(R.string.fui_go_to_settings_hotspot_title),
            activity.findViewById<TextView>(R.id.tv_go_to_settings_header).text.toString()
        )
    }
}
