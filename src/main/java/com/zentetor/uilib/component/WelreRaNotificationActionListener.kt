/*
 * Declares callbacks that report a notification's dismissal or click by its ID.
 */
package com.zentetor.uilib.component

interface WelreRaNotificationActionListener {
    fun notificationDismissed(notificationID: Long)
    fun notificationClicked(notificationID: Long)
}
