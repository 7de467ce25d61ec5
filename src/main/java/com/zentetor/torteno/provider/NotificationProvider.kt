/*
 * Drives an import-progress notification held by NotificationNativeService, a foreground service
 * this class starts and then binds to. A start, or an update with nothing bound, sends the total
 * file count as the "totalFiles" extra and binds with BIND_AUTO_CREATE. The real work waits for a
 * callback that NotificationServiceConnection runs after storing the binder here. Later calls
 * reach the service through that binder. Teardown clears both binder and connection, so the next
 * update starts and binds again.
 */
package com.zentetor.torteno.provider

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.zentetor.torteno.service.NotificationService

class NotificationProvider(private val context: Context) : NotificationService {
    var cancelIntent: PendingIntent? = null
    var actionButtonText: Int? = null
    private var serviceConnection: NotificationServiceConnection? = null
    /**
     * Written by NotificationServiceConnection on connect, hence internal; null before the first
     * connection and after teardown.
     */
    internal var binder: NotificationNativeService.NotificationServiceBinder? = null

    override fun onActivityDestroyed() {
        disconnectService()
    }

    /**
     * Stops the service through the binder before unbinding, then clears both fields; with no
     * stored connection the unbind is skipped.
     */
    private fun disconnectService() {
        binder?.service?.onDestroy()
        Intent(context, NotificationNativeService::class.java)
        serviceConnection?.let {
            context.unbindService(it)
        }
        serviceConnection = null
        binder = null
    }

    /**
     * While a bind is pending, with the connection set and the binder still null, the call falls
     * to the else branch and the update is dropped.
     */
    override fun updateImportNotification(maxValue: Int, progressValue: Int, contentText: String) {
        // A null binder means the service is not connected yet or was disconnected. Such a call
        // starts and binds the service unless a binding is already pending, and the callback runs
        // this method again once the binder is set.
        if (binder == null && serviceConnection == null) {
            val intent = Intent(context, NotificationNativeService::class.java)
            intent.putExtra("totalFiles", maxValue)
            ContextCompat.startForegroundService(context, intent)
            // Once connected, the binder is set and the update is forwarded to the service
            val actionFunction: (NotificationNativeService.NotificationServiceBinder) -> Unit = {
                updateImportNotification(maxValue, progressValue, contentText)
            }
            serviceConnection = NotificationServiceConnection(this, actionFunction)
            context.bindService(
                Intent(context, NotificationNativeService::class.java),
                serviceConnection!!,
                Context.BIND_AUTO_CREATE
            )
        } else binder?.service?.updateImportNotification(maxValue, progressValue, contentText)
    }

    /**
     * Always starts and binds, whatever the current state, and keeps the cancel intent and button
     * text in the public fields besides forwarding them once connected.
     */
    override fun startImportNotification(
        totalFiles: Int,
        cancelIntent: PendingIntent?,
        actionButtonText: Int?
    ) {
        val intent = Intent(context, NotificationNativeService::class.java)
        intent.putExtra("totalFiles", totalFiles)
        ContextCompat.startForegroundService(context, intent)
        this.cancelIntent = cancelIntent
        this.actionButtonText = actionButtonText
        serviceConnection = NotificationServiceConnection(this) { binder ->
            binder.service?.startImportNotification(totalFiles, cancelIntent, actionButtonText)
        }
        context.bindService(
            Intent(context, NotificationNativeService::class.java),
            serviceConnection!!,
            Context.BIND_AUTO_CREATE
        )
    }

    override fun dismissImportNotification() {
        disconnectService()
    }

    /**
     * Forwards the summary only when bound and leaves the binding in place;
     * dismissImportNotification does the teardown.
     */
    override fun stopImportNotification(importFinishedSummary: String) {
        binder?.service?.stopImportNotification(importFinishedSummary)
    }

}
