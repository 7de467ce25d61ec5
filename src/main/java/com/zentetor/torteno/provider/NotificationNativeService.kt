/*
 * Runs a foreground service that shows import progress in a single notification. onStartCommand
 * creates the channel, builds the shared notificationBuilder with "0 / total" and calls
 * startForeground. Bound clients get the service through NotificationServiceBinder and call the
 * start, update and stop methods. These methods change that same builder and repost it under
 * NOTIFICATION_ID, so onStartCommand must have run first. Removing the task cancels the
 * notification and disposes the app-wide disposables.
 */
package com.zentetor.torteno.provider

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import com.zentetor.torteno.AppGlobalDisposable
import com.zentetor.torteno.R
import app.torteno.callbacks.NotificationServiceProvider
import kotlin.Lazy

/**
 * Notification service
 */
class NotificationNativeService : Service() {

    /**
     * Null until onStartCommand runs, and shared by every update method, which dereferences it
     * with !!.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null
    private val notificationManager: Lazy<NotificationManager> = lazy {
        (applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    }
    /**
     * The DI lookup is deferred until first use.
     */
    private val appGlobalDisposable: Lazy<AppGlobalDisposable> = lazy {
        NotificationServiceProvider(this, 1).invoke() as AppGlobalDisposable
    }
    inner class NotificationServiceBinder : Binder() {
        val service: NotificationNativeService
            get() = this@NotificationNativeService
    }

    private val binder = NotificationServiceBinder()

    companion object {
        // The same ID is used for startForeground and every notify, so each update replaces the
        // foreground notification and does not add a new one.
        private const val NOTIFICATION_ID = 1234
        private const val NOTIFICATION_CHANNEL_ID = "FLIR TOOLS"
    }


    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onDestroy() {
        super.onDestroy()
        notificationManager.value.cancel(NOTIFICATION_ID)
        stopSelf()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {

        // Defaults to 0 when the "totalFiles" extra is absent, giving "0 / 0".
        val totalDownloadFiles = intent.getIntExtra("totalFiles", 0)
        val channel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            NotificationNativeService::class.simpleName, NotificationManager.IMPORTANCE_LOW
        )
        // Creating a channel that already exists does nothing, so repeated start commands are
        // harmless here.
        notificationManager.value.createNotificationChannel(channel)

        val resultPendingIntent = PendingIntent.getActivity(
            this, 0,
            Intent(this, NotificationNativeService::class.java),
            PendingIntent.FLAG_IMMUTABLE
        )
        notificationBuilder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setContentTitle(
                this.resources.getString(
                    R.string.flir_common_flir_file_import_in_progress
                )
            )
            .setContentText("0 / $totalDownloadFiles")
            .setContentIntent(resultPendingIntent)
            //TODO replace me
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setShowWhen(true)
        val notification = notificationBuilder!!.build()
        // startForeground posts the notification, and the notify call below reposts the same
        // content under the same ID.
        startForeground(NOTIFICATION_ID, notification)
        notificationManager.value.notify(
            NOTIFICATION_ID,
            notificationBuilder!!.build()
        )
        // The system will not restart the service with a null intent after killing it, which
        // matters because intent is declared non-null.
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        notificationManager.value.cancel(NOTIFICATION_ID)
        appGlobalDisposable.value.destroyCompositeDisposable()
        stopSelf()
    }

    @SuppressLint("RestrictedApi")
    fun startImportNotification(
        totalFiles: Int,
        cancelIntent: PendingIntent?,
        @StringRes actionButtonText: Int?
    ) {
        notificationBuilder!!
            .setPriority(NotificationCompat.PRIORITY_MAX)

        // An action button is added only when both the intent and its label are given. Otherwise
        // any earlier actions stay as they are.
        if (cancelIntent != null && actionButtonText != null) {
            val action = NotificationCompat.Action.Builder(
                0,
                this.resources.getString(actionButtonText),
                cancelIntent
            ).build()
            // Clearing first keeps repeated calls from stacking duplicate buttons.
            notificationBuilder?.mActions?.clear()
            notificationBuilder?.addAction(action)
        }

        // Resets the bar to 0 of totalFiles. For example, totalFiles 12 shows "0/ 12".
        updateImportNotification(totalFiles, 0, "0/ $totalFiles")
    }


    fun stopImportNotification(importFinishedSummary: String) {
        notificationBuilder!!
            .setContentTitle(importFinishedSummary)
            .setSmallIcon(R.drawable.flir_common_download_to_ic_60)
        // A maximum and progress of 0 remove the progress bar and leave only the summary text.
        updateImportNotification(0, 0, importFinishedSummary)
    }

    fun updateImportNotification(
        maxValue: Int,
        progressValue: Int,
        contentText: String
    ) {
        // The bar is determinate. For example, updateImportNotification(10, 3, "3 / 10") shows a
        // bar 30% full.
        notificationBuilder!!.setProgress(maxValue, progressValue, false)
            .setContentText(contentText)
        notificationManager.value.notify(
            NOTIFICATION_ID, notificationBuilder!!.build()
        )
    }
}
