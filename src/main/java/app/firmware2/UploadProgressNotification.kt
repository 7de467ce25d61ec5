/*
 * Shows the ongoing-upload notification, with a cancel action, status text and a progress bar,
 * when a notification listener is set.
 */
package app.firmware2

import com.zentetor.onelib.provider.CloudUploadProvider
import com.zentetor.onelib.model.LocalFileEntry
import com.zentetor.uilib.R

internal class UploadProgressNotification(private val provider: CloudUploadProvider, private val finishedFiles: ArrayList<LocalFileEntry>, private val inProgressFiles: List<LocalFileEntry>) {
     suspend fun run() {
        // With 5 files in progress and 2 finished, the status text gets (2, 5) and the bar shows 2
        // of 5. UploadStatusMonitor builds the finished list from the in-progress list.
        provider.notificationListener?.showNotification(
            provider.applicationContext.getString(R.string.f1_uploading_files_to_ignite),
            provider.applicationContext.getString(R.string.f1_files_uploaded_status, finishedFiles.size, inProgressFiles.size),
            provider.applicationContext.getString(R.string.f1_your_files_are_being_uploaded_description),
            provider.applicationContext.getString(R.string.f1_cancel_upload),
            provider.cancelAction,
            maxProgress = inProgressFiles.size,
            currentProgress = finishedFiles.size
        )
    }
}
