/*
 * Supplies one of two objects from the notification service, chosen by type. Type 0 gives the
 * system NotificationManager. Any other type gives the AppGlobalDisposable registered in the
 * application, which must implement DI or the cast throws. The result is typed Any?, so callers
 * cast it themselves.
 */
package app.torteno.callbacks

import android.app.NotificationManager
import android.content.Context
import com.zentetor.torteno.AppGlobalDisposable
import com.zentetor.torteno.di.DI
import com.zentetor.torteno.provider.NotificationNativeService

class NotificationServiceProvider(private val notificationService: NotificationNativeService, private val type: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return if (type == 0) {
            notificationService.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }else{

            (notificationService.application as DI)
                .getService(AppGlobalDisposable::class.java)
                    as AppGlobalDisposable
        }
    }

}
