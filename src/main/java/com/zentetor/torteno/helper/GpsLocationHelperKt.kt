/*
 * Derives hemisphere directions from the signs of a location's coordinates.
 */
@file:JvmName("GpsLocationHelperKt")

package com.zentetor.torteno.helper

import android.location.Location

const val EXTRA_LOCATION_TEXT = "EXTRA_LOCATION_TEXT"

/**
 * A latitude of -12.5 gives SOUTH; exactly 0.0 counts as NORTH.
 */
val Location.latitudeHemisphere: LocationReferenceDirection
    get() = if (latitude >= 0.0)
        LocationReferenceDirection.NORTH
    else
        LocationReferenceDirection.SOUTH

val Location.longitudeHemisphere: LocationReferenceDirection
    get() = if (longitude >= 0.0)
        LocationReferenceDirection.EAST
    else
        LocationReferenceDirection.WEST
