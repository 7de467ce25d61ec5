package com.zentetor.provider

import android.util.Log
import com.zentetor.service.BatteryService
import com.zentetor.service.NotificationService
import com.zentetor.welrera.sdk.device.BatteryChangeListener
import com.zentetor.welrera.sdk.device.BatteryState
import com.zentetor.welrera.sdk.device.Device

/**
 * Follows the connected camera's battery and tells the user once when it runs low.
 */
class BatteryServiceImpl(private val notificationService: NotificationService) : BatteryService,
    BatteryChangeListener {

    val tag = "BatteryService"

    var device: Device? = null
    var batteryLevel = -1
    private var lowShown = false

    /** At or below LOW_LEVEL percent a notification says so, once until the level rises again. */
    fun updateBatteryLevel() {
        Log.d(tag, "battery $batteryLevel%")
        if (batteryLevel in 0..LOW_LEVEL) {
            if (!lowShown) {
                notificationService.showNotification(NOTIFICATION_ID, "Camera battery low", "$batteryLevel% left")
                lowShown = true
            }
        } else if (lowShown) {
            notificationService.cancelNotification(NOTIFICATION_ID)
            lowShown = false
        }
    }

    override fun onBatteryStatusChanged(batteryState: BatteryState?, level: Int) {
        batteryLevel = level
        updateBatteryLevel()
    }

    override fun releaseDevice() {
        device?.unregisterBatteryChangeListener(this)
        device = null
    }

    companion object {
        const val LOW_LEVEL = 10
        const val NOTIFICATION_ID = 4102L
    }
}
