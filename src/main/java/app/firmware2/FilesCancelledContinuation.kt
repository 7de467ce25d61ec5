/*
 * Suspend callable that only asks the given upload provider to show its files-cancelled
 * notification.
 */
package app.firmware2

import com.zentetor.onelib.provider.CloudUploadProvider

internal class FilesCancelledContinuation(private val provider: CloudUploadProvider) {
    suspend operator fun invoke() {
        provider.showFilesCancelledNotification()
    }
}
