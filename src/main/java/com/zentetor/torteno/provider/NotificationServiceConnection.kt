/*
 * Links a bind to NotificationNativeService back to NotificationProvider: on connect it stores the
 * binder in the provider's field, then hands the same binder to the callback, so the callback can
 * rely on provider.binder being set.
 */
package com.zentetor.torteno.provider

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

class NotificationServiceConnection
    (
    private val provider: NotificationProvider,
    private val callback: (NotificationNativeService.NotificationServiceBinder) -> Unit
) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        if (name.shortClassName == NotificationNativeService::class.qualifiedName) {
            provider.binder = service as NotificationNativeService.NotificationServiceBinder
            callback.invoke(provider.binder!!)
        }
    }

    override fun onServiceDisconnected(name: ComponentName) {}
}
