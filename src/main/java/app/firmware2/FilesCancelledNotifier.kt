/*
 * Builds and shows a notification for cancelled uploads. The count picks the wording, and the file
 * list gives the uploaded-of-total status line. Nothing is shown when the provider has no
 * notification listener.
 */
package app.firmware2

import com.zentetor.onelib.model.LocalFileEntry
import com.zentetor.onelib.provider.CloudUploadProvider
import com.zentetor.uilib.R

internal class FilesCancelledNotifier(private val count: Int, private val provider: CloudUploadProvider, private val files: List<LocalFileEntry>) {
    operator fun invoke() {
        // Only a count above 1 gets the plural text with the number in it; a count of 1, 0 or a
        // negative number gets the singular text.
        val message = if (count > 1) {
            provider.applicationContext.getString(R.string.f1_files_have_been_cancelled, count)
        } else {
            provider.applicationContext.getString(R.string.f1_file_has_been_cancelled)
        }
        provider.notificationListener?.showNotification(
            message,
            provider.applicationContext.getString(R.string.f1_files_uploaded_status, files.size - count, files.size),
            currentProgress = 0,
            iconResource = R.drawable.f1_cloud_connect_gray,
            cancellable = true,
            autoDismiss = true
        )
    }
}
