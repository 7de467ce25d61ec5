/*
 * Declares location access: background lookup, a nullable current location, an active-location
 * check for an Activity, release, and listening for global location changes.
 */
package com.zentetor.onelib.service

import android.app.Activity
import android.location.Location
import com.zentetor.onelib.provider.LocationProvider

interface LocationService {

    fun findLocationInBackground()

    fun getCurrentLocation(): Location?

    fun checkLocationActive(activity: Activity,
                            globalLocationListener: LocationProvider.GlobalLocationListener? = null,
                            promptForGlobalLocationAccess: Boolean = false

    )

    fun release()

    fun startToListenOnGlobalLocationChanges(globalLocationChangedListener: GlobalLocationChangedListener)
}
