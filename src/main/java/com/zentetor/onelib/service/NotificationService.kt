/*
 * Declares control of one registered notification view: registering and unregistering it, and
 * showing or removing battery warning, charging, fully charged and low notifications. Each display
 * call takes a percentage.
 */
package com.zentetor.onelib.service

import com.zentetor.uilib.component.WelreRaNotificationView

interface NotificationService {

    fun registerNotificationView(notificationView: WelreRaNotificationView)

    fun unregisterNotificationView(removeAllListeners: Boolean = false)

    fun removeWelreRaNotifications()

    fun displayBatteryWarningNotification(percentage: Int)

    fun removeBatteryWarningNotification()

    fun displayBatteryChargingNotification(percentage: Int)

    fun removeBatteryChargingNotification()

    fun displayBatteryFullyChargedNotification(percentage: Int)

    fun displayBatteryLowNotification(percentage: Int)

    fun removeAllBatteryNotifications()

    fun removeBatteryLowNotification()
}
