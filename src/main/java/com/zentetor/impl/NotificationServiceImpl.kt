/*
 * Posts system notifications on one channel and keeps the ids of those it posted, so they can be
 * cancelled one at a time, all at once, or after a delay. Clicks and dismissals from the live
 * view's notification list cancel through the same path. The shown set holds an id from a
 * successful post until its cancel, and every cancel here goes through cancelNotification.
 */
package com.zentetor.impl

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import android.os.Handler
import android.os.Looper
import com.zentetor.service.NotificationService
import com.zentetor.uilib.component.WelreRaNotificationActionListener
import com.zentetor.uilib.component.WelreRaNotificationView

class NotificationServiceImpl(private val context: Context) : NotificationService,
    WelreRaNotificationActionListener {

    /** The live view's notification list, while a live view is shown. */
    var notificationView: WelreRaNotificationView? = null

    /**
     * Insertion-ordered and free of duplicates: posting the same id twice replaces the system
     * notification and still leaves a single entry here.
     */
    private val shown = LinkedHashSet<Long>()
    /**
     * Bound to the main looper, so the delayed cancelAll from stopAfter runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val channelId = "camera_updates"

    override fun showNotification(id: Long, title: String, text: String) {
        val manager = NotificationManagerCompat.from(context)
        // Notification channels exist only from Android 8.0 (API 26); creating a channel whose id
        // already exists does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_DEFAULT))
        }
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .build()
        try {
            // The id is recorded only after notify returns, so a message dropped for lack of
            // permission is never tracked or later cancelled.
            manager.notify(id.toInt(), notification)
            shown.add(id)
        } catch (e: SecurityException) {
            // Without the notification permission the message is dropped.
        }
    }

    override fun cancelNotification(id: Long) {
        NotificationManagerCompat.from(context).cancel(id.toInt())
        shown.remove(id)
    }

    /** Cancels every notification this service has shown. */
    fun cancelAll() {
        // Iterates over a copy, because cancelNotification removes each id from shown while the
        // loop runs, which would break iteration over the set itself.
        for (id in shown.toList()) cancelNotification(id)
    }

    /** Cancels what is still shown once seconds have passed. */
    fun stopAfter(seconds: Long) {
        // Seconds become milliseconds, e.g. 5 gives 5000; anything shown at that moment is
        // cancelled, including notifications posted after this call.
        handler.postDelayed({ cancelAll() }, seconds * 1000)
    }

    /**
     * Clicking and dismissing both cancel the notification and forget its id.
     */
    override fun notificationDismissed(notificationID: Long) {
        cancelNotification(notificationID)
    }

    override fun notificationClicked(notificationID: Long) {
        cancelNotification(notificationID)
    }
}
