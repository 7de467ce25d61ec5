/*
 * Called with the binder of the bound notification service. It first starts the import
 * notification, using the provider's cancel intent and button text. It then updates that
 * notification with the stored progress and title. Both calls use the same notification id, and
 * the start comes before the update.
 */
package app.torteno.callbacks

import com.zentetor.torteno.provider.NotificationNativeService
import com.zentetor.torteno.provider.NotificationProvider

class ImportNotificationUpdater(private val notificationId: Int, private val model: NotificationProvider, private val progress:Int, private val title:String) :
    Function1<NotificationNativeService.NotificationServiceBinder, Unit> {

    override fun invoke(binder: NotificationNativeService.NotificationServiceBinder) {
        binder.service.startImportNotification(notificationId,model.cancelIntent,model.actionButtonText)
        binder.service.updateImportNotification(notificationId, progress,title)
    }

}
