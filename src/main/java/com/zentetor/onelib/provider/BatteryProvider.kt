/*
 * Turns battery level and charging-state callbacks from a connected FlirCamera into listener
 * updates, notifications and a low-battery analytics event. onDeviceConnected records the connect
 * time, resets the one-time warning flag and registers this object as the camera's battery
 * listener. Each valid percentage or state change stores the value and runs updateNotifications,
 * which first informs the listener and then picks charging or full notifications, or low and
 * warning notifications. onDeviceDisconnected resets the level to BATTERY_NOT_INITIALIZED, clears
 * the analytics low-battery flag and removes all battery notifications.
 */
package com.zentetor.onelib.provider

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.zentetor.onelib.R
import com.zentetor.onelib.service.AnalyticsService
import com.zentetor.onelib.service.BatteryService
import com.zentetor.onelib.service.NotificationService
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirCamera
import javax.inject.Inject

class BatteryProvider @Inject constructor(
    private val notificationService: NotificationService,
    val analyticsService: AnalyticsService,
    val context: Context
) : BatteryService, FlirCamera.BatteryStateChangeListener {

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var camera: FlirCamera? = null
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var currentChargingState: FlirCamera.BatteryState? = null
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var batteryStatsListener: BatteryStatsListener? = null
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var currentBatteryLevel = BATTERY_NOT_INITIALIZED
    // Detects time from device connect to Battery low alert
    private var connectedAtMillis: Long = 0L
    /**
     * Cleared only in onDeviceConnected, so the warning notification shows at most once per
     * connection.
     */
    private var warningShown = false
    /**
     * Low must not exceed warning, or the warning range [low, warning] is empty.
     */
    private val lowBatteryLevel = context.resources.getInteger(R.integer.f1_display_battery_low_below_level)
    private val warningBatteryLevel = context.resources.getInteger(R.integer.f1_display_battery_warning_below_level)

    /**
     * Reports -1 whenever no camera is attached, whatever level is stored.
     */
    override val batteryPercentage: Int
        get() = if (camera != null) currentBatteryLevel else BATTERY_NOT_INITIALIZED

    override fun setBatteryStatsChangeListener(batteryStatsListener: BatteryStatsListener) {
        this.batteryStatsListener = batteryStatsListener
    }

    private fun updateNotifications() {
        // The listener is called before the uninitialized check, so a state change that arrives
        // before any percentage reaches it with -1.
        batteryStatsListener?.onBatteryStatsChange(currentBatteryLevel, currentChargingState)
        if(currentBatteryLevel == BATTERY_NOT_INITIALIZED) return
        // A null or any non-charging state takes the else branch; while charging, low and warning
        // notifications are removed, and the fully charged notification shows only at exactly 100.
        if (currentChargingState == FlirCamera.BatteryState.MANAGED_CHARGING) {
            // battery state charging
            notificationService.removeBatteryLowNotification()
            notificationService.removeBatteryWarningNotification()
            if(currentBatteryLevel == 100)
                notificationService.displayBatteryFullyChargedNotification(currentBatteryLevel)
            else
                notificationService.displayBatteryChargingNotification(currentBatteryLevel)
        } else {
            notificationService.removeBatteryChargingNotification()
            // battery level low
            if (currentBatteryLevel < lowBatteryLevel) {
                // display low battery notification
                // Report to analytics
                val deviceUptimeMillis =
                    System.currentTimeMillis() - connectedAtMillis
                // Sent on every update below the low level; uptime is the time since connect, e.g.
                // a connection 90000 ms earlier gives 90000.
                analyticsService.eventBatteryLowAlert(deviceUptimeMillis)
                notificationService.displayBatteryLowNotification(currentBatteryLevel)
            } else {
                notificationService.removeBatteryLowNotification()
            }
            // battery level warning, should only display once
            if (!warningShown && currentBatteryLevel <= warningBatteryLevel && currentBatteryLevel >= lowBatteryLevel) {
                // Shown for levels in [low, warning]; e.g. low 10 and warning 20 cover 10 to 20.
                notificationService.displayBatteryWarningNotification(currentBatteryLevel)
                // dismiss after 3 seconds
                Handler(Looper.getMainLooper()).postDelayed(
                    { notificationService.removeBatteryWarningNotification() },
                    NOTIFICATION_DISMISS_MS
                )
                // Set after the dismiss is scheduled, so later levels in range show nothing until
                // the next connection.
                warningShown = true
            }

        }
    }

    override fun onPercentageChange(percentage: Int) {
        // Values such as -1 or 101 are dropped: the stored level is kept and no notification
        // update runs.
        if (percentage !in 0..100)
            return
        currentBatteryLevel = percentage
        updateNotifications()
    }

    override fun onStateChange(batteryState: FlirCamera.BatteryState) {
        currentChargingState = batteryState
        updateNotifications()
    }

    override fun onDeviceConnected(flirCamera: FlirCamera?) {
        // The stored level is not reset here, so it keeps its last value until a new percentage
        // arrives.
        connectedAtMillis = System.currentTimeMillis()
        camera = flirCamera
        warningShown = false
        // With a null camera, no listener is registered and batteryPercentage reports -1.
        flirCamera?.setBatteryStateChangeListener(this)
    }

    override fun onDeviceDisconnected() {
        currentBatteryLevel = BATTERY_NOT_INITIALIZED
        // Charging state, warning flag and the stats listener are left as they are.
        analyticsService.clearBatteryLowReported()
        connectedAtMillis = 0L
        camera = null
        notificationService.removeAllBatteryNotifications()
    }

    /**
     * Receives the raw level, including -1, and a charging state that is null until the first
     * state callback.
     */
    interface BatteryStatsListener {
        fun onBatteryStatsChange(percentage: Int, chargingState: FlirCamera.BatteryState?)
    }
}
