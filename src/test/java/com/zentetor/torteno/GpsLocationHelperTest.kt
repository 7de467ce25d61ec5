/*
 * Exercises GpsLocationHelper's conversions. computeLatLng turns degree values and hemisphere
 * letters into signed coordinates, and throws for a letter it doesn't know. getLocationFormatted
 * writes a Location as signed values, each followed by a degree sign and its hemisphere letter.
 */
package com.zentetor.torteno

import android.location.Location
import org.robolectric.RuntimeEnvironment
import com.zentetor.torteno.helper.GpsLocationHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TortenoTestApplication::class)
class GpsLocationHelperTest {
    @Test
    fun southAndWestReferencesMakeNegativeCoordinates() {
        // Lower-case "s" and upper-case "W" are both accepted: 33.5 S gives -33.5 and 70.25 W
        // gives -70.25; only the sign changes, so a delta of 0.0 is enough.
        val latLng = GpsLocationHelper.computeLatLng(33.5, "s", 70.25, "W")
        assertEquals(-33.5, latLng.latitude, 0.0)
        assertEquals(-70.25, latLng.longitude, 0.0)
    }

    @Test(expected = IllegalStateException::class)
    fun unknownReferenceThrows() {
        // "X" is neither N nor S, so it must raise IllegalStateException.
        GpsLocationHelper.computeLatLng(1.0, "X", 1.0, "E")
    }

    @Test
    fun formattedLocationCarriesTheHemispheres() {
        // A latitude of -1.5 is shown as S and keeps its minus sign in the text; a longitude of
        // 2.0 is shown as E.
        val location = Location("").apply { latitude = -1.5; longitude = 2.0 }
        assertEquals("-1.5°S 2.0°E", GpsLocationHelper.getLocationFormatted(RuntimeEnvironment.getApplication(), location))
    }
}
