package com.zentetor.impl

import android.content.Context
import com.zentetor.service.NotificationService
import com.zentetor.service.UIService
import com.zentetor.torteno.service.RateMeService

/**
 * Shows the background findings as notifications; the rate-me service stays in reach for the
 * activity in the foreground, which may be null.
 */
class RateMeDisplayGate(
    val context: Context?,
    val rateMeService: RateMeService,
    val notificationService: NotificationService
) : UIService {

    override fun notifyFirmwareUpdate(version: String) {
        notificationService.showNotification(FIRMWARE_NOTIFICATION_ID, "Camera firmware update", "Version $version is available for your camera.")
    }

    companion object {
        const val FIRMWARE_NOTIFICATION_ID = 5L
    }
}
