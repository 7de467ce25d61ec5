/*
 * Drives the application's LocationService, looked up through the app's DI, with Robolectric's
 * shadow LocationManager. The first test grants fine location, enables GPS and geotagging, and
 * checks that checkLocationActive tells the listener at once. It then checks that a simulated GPS
 * fix becomes the current location until release clears it. The second test turns every provider
 * off and checks that without the extra flag no dialog appears. With the flag, a dialog appears
 * whose positive button starts the location settings for a result and tells the listener again.
 */
package com.zentetor.onelib.provider

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.zentetor.onelib.service.LocationService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.torteno.di.DI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The phone's location for geotagging, and the prompt to switch location on. */
@RunWith(RobolectricTestRunner::class)
class LocationProviderTest {

    /**
     * Getters, so every look-up goes to the running test's application and its services.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val locationService get() = (app as DI).getService(LocationService::class.java)
    private val settings get() = (app as DI).getService(SettingsService::class.java)
    private val locationManager get() = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * Lazy, so only a test that uses it builds an activity; the theme is set before setup for
     * AppCompat.
     */
    private val activity by lazy {
        Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        }.setup().get()
    }

    /**
     * Runs main-looper work posted by the service or by the location manager.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun withLocationOnTheFirstReportedLocationIsKeptForGeotagging() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // With geotagging off, the service would have no reason to keep a location.
        settings.saveShouldStoreLocation(true)
        var told = 0

        locationService.checkLocationActive(activity, object : LocationProvider.GlobalLocationListener {
            override fun onGlobalLocationDialogDismissed() {
                told++
            }
        })
        idle()
        // The listener is told once, yet no location is known until the manager reports a fix.
        assertEquals(1, told)
        assertNull(locationService.getCurrentLocation())

        val here = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 59.33
            longitude = 18.06
            time = System.currentTimeMillis()
        }
        // The fix goes to listeners on the enabled GPS provider; idling delivers it.
        shadowOf(locationManager).simulateLocation(here)
        idle()
        assertEquals(59.33, locationService.getCurrentLocation()!!.latitude, 0.0)

        // release drops the kept location, so the next read is null again.
        locationService.release()
        assertNull(locationService.getCurrentLocation())
    }

    @Test
    fun withLocationOffThePromptOpensTheLocationSettingsAndTellsTheListenerWhenClosed() {
        shadowOf(locationManager).setLocationEnabled(false)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        var told = 0
        val listener = object : LocationProvider.GlobalLocationListener {
            override fun onGlobalLocationDialogDismissed() {
                told++
            }
        }

        // Geotagging off and no prompt asked for: nothing is shown.
        locationService.checkLocationActive(activity, listener)
        // The listener is still told once, even though nothing is shown.
        assertEquals(1, told)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        // The third argument asks for the prompt; the dialog appears only with it.
        locationService.checkLocationActive(activity, listener, true)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The settings screen is started for a result, and the listener count reaches two once the
        // dialog closes.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.intent.action)
        assertEquals(REQUEST_CHECK_SETTINGS, started.requestCode)
        assertEquals(2, told)
    }
}
