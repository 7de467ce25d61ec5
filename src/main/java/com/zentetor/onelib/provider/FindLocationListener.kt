/*
 * Listens for location updates and passes each reported fix to the searching provider, which stops
 * the search; the status and provider callbacks do nothing.
 */
package com.zentetor.onelib.provider

import android.location.Location
import android.location.LocationListener
import android.os.Bundle

/**
 * Hands the first location the phone reports to the LocationProvider that is searching.
 */
class FindLocationListener(private val provider: LocationProvider) : LocationListener {

    override fun onLocationChanged(location: Location) {
        // Cleared before the hand-over, so the search counts as answered rather than timed out.
        provider.isAwaitingLocation = false
        provider.onNewLocation(location)
    }

    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    override fun onProviderEnabled(provider: String) {
    }

    override fun onProviderDisabled(provider: String) {
    }
}
