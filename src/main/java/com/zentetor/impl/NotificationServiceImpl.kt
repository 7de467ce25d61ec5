package com.zentetor.impl

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.zentetor.service.NotificationService

class NotificationServiceImpl(private val context: Context) : NotificationService {

    private val channelId = "camera_updates"

    override fun showNotification(id: Long, title: String, text: String) {
        val manager = NotificationManagerCompat.from(context)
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
            manager.notify(id.toInt(), notification)
        } catch (e: SecurityException) {
            // Without the notification permission the message is dropped.
        }
    }

    override fun cancelNotification(id: Long) {
        NotificationManagerCompat.from(context).cancel(id.toInt())
    }
}
