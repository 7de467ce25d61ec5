/*
 * Callbacks the notification adapter invokes with the clicked item's ID.
 */
package com.zentetor.uilib.component

interface WelreRaNotificationEventListener {
    fun pressedNotification(notificationID: Long)
    fun dismissNotification(notificationID: Long)
}
