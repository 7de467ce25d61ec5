package com.zentetor.onelib.provider

import java.util.TimerTask

/**
 * Ends a location search that found nothing in time.
 */
class FindLocationTask(private val provider: LocationProvider) : TimerTask() {
    override fun run() {
        provider.onLocationTimeout()
    }
}
