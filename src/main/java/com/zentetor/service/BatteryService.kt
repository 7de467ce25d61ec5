package com.zentetor.service

/**
 * The connected camera's battery level.
 */
interface BatteryService {
    /** Stops following the camera's battery. */
    fun releaseDevice()
}
