/*
 * Shows battery and firmware messages on a registered WelreRaNotificationView, and tracks
 * per-notification state so that a message the user dismissed is not shown again. Each display
 * call passes through showNotification. That method finds the SuppressibleNotification whose ids
 * contain the given id, fills the message from messageResIds with the percentage, and then adds a
 * new item or updates the existing one. The class registers itself as the view's action listener,
 * so user dismissals come back through notificationDismissed. registerNotificationView must come
 * first, because while no view is set, display calls show nothing and change no state.
 */
package com.zentetor.onelib.provider

import android.content.Context
import android.util.Log
import com.zentetor.onelib.R
import com.zentetor.onelib.service.NotificationService
import com.zentetor.uilib.component.WelreRaNotificationActionListener
import com.zentetor.uilib.component.WelreRaNotificationItem
import com.zentetor.uilib.component.WelreRaNotificationView
import javax.inject.Inject
import javax.inject.Named

/**
 * Contains logic on how to correctly show and display messages or errors from firmware or general
 * application progress.
 *
 * To display a custom message or error, add the identifier and message to the HashMap.
 */
class NotificationProvider @Inject constructor(
    @Named("AppContext")
    val context: Context
) : NotificationService, WelreRaNotificationActionListener {
    /**
     * Log tag for the unknown-id warning in showNotification.
     */
    private val tag = NotificationProvider::class.java.simpleName
    /**
     * Null until registerNotificationView and after unregisterNotificationView; showNotification
     * does nothing while it is null.
     */
    private var notificationView: WelreRaNotificationView? = null
    /**
     * Looked up by notification id on click and dismiss; an id with no entry gets no callback.
     */
    private val actionListeners = mutableMapOf<Long, FirmwareNotificationActionListener>()

    /**
     * Map that matches firmware identifiers to a string resource. Add your own error / message mappings on a new line.
     */
    private val messageResIds = hashMapOf<Long, Int>(
        BATTERY_LOW_NOTIFICATION_ID to R.string.f1_battery_level_low,
        BATTERY_CHARGING_NOTIFICATION_ID to R.string.f1_battery_charging,
        BATTERY_FULLY_CHARGE_NOTIFICATION_ID to R.string.f1_battery_fully_charged,
        NEW_FIRMWARE_VERSION_AVAILABLE_ID to R.string.f1_new_firmware_available,
        BATTERY_WARNING_NOTIFICATION_ID to R.string.f1_battery_level_at
    )


    /**
     * A notification that may be suppressed by the user.
     */
    class SuppressibleNotification(
        var suppressed: Boolean? = null,
        var notification: WelreRaNotificationItem? = null,
        private vararg val IDs: Long
    ) {
        /**
         * Helper method that returns whether or not the ID is related to this notification.
         */
        fun containsId(id: Long): Boolean =
            IDs.contains(id)


        // Suppression has three states: null means not shown or removed, false means shown, and
        // true means the user dismissed it. Only true blocks display.
        fun isNotSuppressed(): Boolean =
            !(suppressed == true)
    }

    /**
     * A list of notifications that may be suppressed. Should a notification be removed (or don't wish to be included in the list), remove
     * it from this list.
     */
    private val suppressibleNotifications = listOf(
        SuppressibleNotification(null, null, BATTERY_LOW_NOTIFICATION_ID),
        SuppressibleNotification(null, null, BATTERY_CHARGING_NOTIFICATION_ID, BATTERY_FULLY_CHARGE_NOTIFICATION_ID),
        SuppressibleNotification(null, null, NEW_FIRMWARE_VERSION_AVAILABLE_ID),
        SuppressibleNotification(null, null, BATTERY_WARNING_NOTIFICATION_ID)
    )

    override fun displayBatteryLowNotification(percentage: Int) {
        showNotification(percentage, BATTERY_LOW_NOTIFICATION_ID, false)
    }

    override fun displayBatteryChargingNotification(percentage: Int) {
        showNotification(percentage, BATTERY_CHARGING_NOTIFICATION_ID, false)
    }

    override fun displayBatteryFullyChargedNotification(percentage: Int) {
        showNotification(percentage, BATTERY_FULLY_CHARGE_NOTIFICATION_ID, false)
    }

    /**
     * The only battery notification created with flashing on.
     */
    override fun displayBatteryWarningNotification(percentage: Int)
    {
        showNotification(percentage, BATTERY_WARNING_NOTIFICATION_ID, true)
    }

    /**
     * Utility method that displays a notification.
     *
     */
    private fun showNotification(
        percentage: Int,
        notificationId: Long,
        flashNotification: Boolean
    ) {

        // Charging and fully charged share one entry, so they share one item. For example,
        // charging at 80% followed by fully charged at 100% rewrites the existing item's message,
        // and the item keeps the charging id.
        val notificationData = suppressibleNotifications.firstOrNull { it.containsId(notificationId) }

        if (notificationData != null) {
            if (notificationData.isNotSuppressed() && notificationView != null) {

                // Relies on every id in suppressibleNotifications having a string resource in
                // messageResIds; the resource text is used as a format string filled with the
                // percentage.
                val message = context.resources.getString(messageResIds[notificationId]!!).format(percentage)

                var notification = notificationData.notification

                // The item is created only once per entry. After that, the view is refreshed only
                // when the text changes, so repeating the same percentage triggers no redraw.
                if (notification == null) {
                    notification = WelreRaNotificationItem(message, notificationId, flashNotification)
                    notificationView?.addNotification(notification)

                } else if (notification.notificationMessage != message) {
                    notification.notificationMessage = message
                    notificationView?.updateNotifications()
                }
                notificationData.notification = notification
                // Marks the entry as shown, which lets a later dismissal by the user set it to
                // true.
                notificationData.suppressed = false
            }
        } else {
            // Ids without an entry are logged and not shown.
            Log.w(tag, "Could not find suppressible notification by id $notificationId")
        }
    }

    override fun removeBatteryWarningNotification() {
        removeNotificationById(BATTERY_WARNING_NOTIFICATION_ID)
    }

    override fun removeBatteryLowNotification() {
        removeNotificationById(BATTERY_LOW_NOTIFICATION_ID)
    }

    /**
     * Both ids share one entry, so the first call already clears its state, and the second only
     * dismisses the fully charged id on the view.
     */
    override fun removeBatteryChargingNotification() {
        removeNotificationById(BATTERY_CHARGING_NOTIFICATION_ID)
        removeNotificationById(BATTERY_FULLY_CHARGE_NOTIFICATION_ID)
    }

    /**
     * Does not cover the battery warning; unregisterNotificationView removes that one separately.
     */
    override fun removeAllBatteryNotifications() {
        removeBatteryLowNotification()
        removeBatteryChargingNotification()
    }

    /**
     * Removes all notifications from view
     */
    override fun removeWelreRaNotifications() {
        removeAllBatteryNotifications()
    }

    /**
     * Method used to remove a specific notification
     *
     * @param id Notification ID
     */
    private fun removeNotificationById(id: Long) {
        // The view is told to dismiss the id even when no entry matches. Resetting the entry to
        // null clears any user suppression, so the next show adds a new item.
        val notificationData = suppressibleNotifications.firstOrNull { it.containsId(id) }

        notificationView?.dismissNotification(id)
        notificationData?.let {
            it.suppressed = null
            it.notification = null
        }
    }

    override fun registerNotificationView(notificationView: WelreRaNotificationView) {
        // Attached before the view is stored, so dismissals on this view reach
        // notificationDismissed.
        notificationView.addNotificationActionListener(this)
        this.notificationView = notificationView
    }

    override fun notificationClicked(notificationID: Long) {
        // Forwarded only when the id belongs to an entry and a listener is registered for that
        // exact id.
        suppressibleNotifications.firstOrNull{it.containsId(notificationID)}?.let {
            if (actionListeners.containsKey(notificationID)) {
                actionListeners.getValue(notificationID).onClick()
            }
        }
    }

    override fun notificationDismissed(notificationID: Long) {
        suppressibleNotifications.firstOrNull { it.containsId(notificationID) }?.let {
            // The battery warning id is not listed, so dismissing it leaves its entry unsuppressed
            // and calls no listener.
            when (notificationID) {
                BATTERY_LOW_NOTIFICATION_ID,
                BATTERY_CHARGING_NOTIFICATION_ID,
                BATTERY_FULLY_CHARGE_NOTIFICATION_ID,
                NEW_FIRMWARE_VERSION_AVAILABLE_ID -> {
                    // Blocks later showNotification calls for this entry until
                    // removeNotificationById resets it to null.
                    it.suppressed = true
                    if (actionListeners.containsKey(notificationID)) {
                        actionListeners.getValue(notificationID).onDismiss()
                    }
                }
            }
        }
    }

    /**
     * Clears the low, charging, fully charged and warning state before detaching, so a newly
     * registered view starts with fresh items. When removeAllListeners is true, every listener on
     * the view is removed, not only this one.
     */
    override fun unregisterNotificationView(removeAllListeners: Boolean) {
        removeWelreRaNotifications()
        removeBatteryWarningNotification()
        if (removeAllListeners)
            notificationView?.removeAllNotificationActionListeners()
        else
            notificationView?.removeNotificationActionListener(this)

        notificationView = null
    }
}
