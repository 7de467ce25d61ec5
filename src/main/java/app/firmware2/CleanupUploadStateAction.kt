/*
 * Mode 0 clears failed and in-progress upload records from the local database. Any other mode only
 * dismisses the notification, if a listener is set.
 */
package app.firmware2

import com.zentetor.onelib.provider.CloudUploadProvider

internal class CleanupUploadStateAction(private val mode: Int, private val provider: CloudUploadProvider) {
     suspend fun run() {
        when (mode) {
            0 -> {
                provider.localDbProvider.removeAllFailedFiles()
                provider.localDbProvider.removeAllInProgressStatus()
            }
            else -> provider.notificationListener?.dismissNotification()
        }
    }
}
