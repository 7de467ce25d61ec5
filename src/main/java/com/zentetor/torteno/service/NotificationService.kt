package com.zentetor.torteno.service

import android.app.PendingIntent
import androidx.annotation.StringRes

/**
 * Both cancelIntent and actionButtonText may be null, and actionButtonText is a string resource
 * id, not text. Progress is passed as separate maximum and current values, for example 3 of 10
 * files.
 */
interface NotificationService {

    /**
     * Start an import notification with the intent to be triggered
     * on cancellation and a button below the text description
     *
     * @param totalFiles the total of files selected for import
     * @param cancelIntent cancel intent to stop the import operation
     * @param actionButtonText String resource button text
     *
     */
    fun startImportNotification(totalFiles: Int, cancelIntent: PendingIntent? = null, @StringRes actionButtonText: Int? = null)

    /**
     * Updates the import notification progress
     *
     * @param maxValue the total size of the operation
     * @param progressValue the current value of the operation progress
     * @param contentText text description for the notification
     *
     */
    fun updateImportNotification(maxValue: Int, progressValue: Int, contentText: String = "")

    /**
     * Stop the import notification signaling the operation was concluded.
     *
     * @param importFinishedSummary String
     *
     */
    fun stopImportNotification(importFinishedSummary: String = "")

    /**
     * Forces to dismiss the import notification.
     */
    fun dismissImportNotification()

    /**
     * Tells NotificationService that the activity with running notifications is destroyed
     */
    fun onActivityDestroyed()

}
