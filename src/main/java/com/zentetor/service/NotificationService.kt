package com.zentetor.service

/**
 * The app's system notifications, each under an id of its own.
 */
interface NotificationService {
    fun showNotification(id: Long, title: String, text: String)
    fun cancelNotification(id: Long)
}
