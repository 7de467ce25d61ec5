/*
 * Posts events through the app's FirebaseAnalyticsService and reads what reached the
 * FirebaseAnalytics instance's loggedEvents list. One test checks that a connection-session event
 * is logged under its tag, with category, serial number and value as parameters. Another checks
 * that a disabled service logs nothing while an added spy still gets the event. The third expects
 * a GoogleAnalyticsEvent with a negative value to throw when it is built. Each test clears logged
 * first, so events from earlier posts don't count.
 */
package com.zentetor.torteno

import com.google.firebase.analytics.FirebaseAnalytics
import com.zentetor.torteno.service.FirebaseAnalyticsEvent
import com.zentetor.torteno.service.FirebaseAnalyticsService
import com.zentetor.torteno.service.FlirCommonAnalyticsEvent
import com.zentetor.torteno.service.GoogleAnalyticsEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TortenoTestApplication::class)
class AnalyticsEventsTest {
    private val app = RuntimeEnvironment.getApplication() as TortenoTestApplication
    private val analytics = app.getService(FirebaseAnalyticsService::class.java)
    private val logged = FirebaseAnalytics.getInstance(app).loggedEvents

    @Test
    fun eventIsPostedWithItsTagAndParameters() {
        logged.clear()
        // "1234" and 5000 are the serial number and the value; the assertions below find them
        // under camera_serial_number and value.
        analytics.postEvent(FlirCommonAnalyticsEvent.thermalCameraConnectionSession("Edge", "1234", 5000))

        // single() fails unless exactly one event was logged; the pair is split into the event
        // name and its parameter bundle.
        val (name, params) = logged.single()
        assertEquals("thermal_camera_connection_session", name)
        assertEquals("Mobile Connectivity", params!!.getString("category"))
        assertEquals("1234", params.getString("camera_serial_number"))
        // The value 5000 is passed as an Int but read back with getLong, so the bundle has to
        // store it as a Long.
        assertEquals(5000L, params.getLong("value"))
    }

    @Test
    fun disabledServiceLogsNothingButSpiesStillSeeTheEvent() {
        logged.clear()
        val seen = mutableListOf<FirebaseAnalyticsEvent>()
        analytics.addEventSpy { seen.add(it) }
        // Order matters: the spy is added, the service is disabled, the event is posted, then the
        // service is re-enabled and the spy removed so the shared service is back in its normal
        // state.
        analytics.disableService()
        analytics.postEvent(FlirCommonAnalyticsEvent.customerSignedIn())
        analytics.enableService()
        analytics.removeEventSpy()

        assertTrue(logged.isEmpty())
        assertEquals("customer_signed_in", seen.single().name)
    }

    @Test(expected = RuntimeException::class)
    fun negativeValuesAreRefused() {
        // Only the value is negative; the category and action are ordinary strings, so the -1
        // alone has to cause the exception.
        GoogleAnalyticsEvent("c", "a", value = -1)
    }
}
