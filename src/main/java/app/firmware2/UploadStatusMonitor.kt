/*
 * Picks which upload notification to show from local database state, but only while the user is
 * logged in and uploads are not paused. With nothing in progress it dismisses the notification,
 * and with files still queued or uploading it shows progress. Otherwise it reports finalizing,
 * cancellation, failure or success. Progress, failure and dismissal calls run on Dispatchers.Main.
 */
package app.firmware2

import com.zentetor.onelib.model.LocalFileEntry
import com.zentetor.onelib.provider.CloudUploadProvider
import com.zentetor.uilib.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UploadStatusMonitor(private val uploadProvider: CloudUploadProvider) {
     suspend fun run() {
        if (uploadProvider.lambdaApiService.isUserLoggedIn() && !uploadProvider.lambdaApiService.uploadState.isPaused()) {
            val filesInProgress = uploadProvider.localDbProvider.getFilesInProgress()
            if (filesInProgress.isNotEmpty()) {
                // A file counts as finished if it uploaded or failed, so this is a subset of
                // filesInProgress. For example, 5 in progress with 2 uploaded and 1 failed gives 3
                // finished.
                val finishedFiles = arrayListOf<LocalFileEntry>().apply {
                    addAll(filesInProgress.filter { it.isUploaded || it.failedToUpload })
                }
                val filesInQueue = uploadProvider.localDbProvider.getFilesInQueueOrUploading()
                // Any file still queued or uploading means the run is not over, so only progress
                // is shown.
                if (filesInQueue.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        UploadProgressNotification(uploadProvider, finishedFiles, filesInProgress).run()
                    }
                } else {
                    val trackedFiles = uploadProvider.localDbProvider.getFilesTracked()
                    val cancelledFiles = uploadProvider.localDbProvider.getFilesCancelled()
                    // If any file is tracked, a finalizing notification is shown. The cancelled
                    // notification appears only when files were cancelled and none are tracked.
                    if (trackedFiles.isNotEmpty() || cancelledFiles.isNotEmpty()) {
                        if (cancelledFiles.isEmpty()) {
                            // The status text takes the finished and in-progress counts, for
                            // example (3, 5).
                            val message = uploadProvider.applicationContext.getString(
                                R.string.f1_files_uploaded_status,
                                finishedFiles.size,
                                filesInProgress.size
                            )
                            uploadProvider.showFinalizingNotification(message)
                        } else if (trackedFiles.isEmpty()) {
                            uploadProvider.showFilesCancelledNotification()
                        } else {
                            val message = uploadProvider.applicationContext.getString(
                                R.string.f1_files_uploaded_status,
                                finishedFiles.size,
                                filesInProgress.size
                            )
                            uploadProvider.showFinalizingNotification(message)
                        }
                    } else {
                        // When nothing is tracked or cancelled, failures get the failed-upload
                        // notification. Otherwise success is reported with the in-progress count.
                        val failedFiles = uploadProvider.localDbProvider.getFilesInProgressFailedToUpload()
                        if (failedFiles.isNotEmpty()) {
                            withContext(Dispatchers.Main) { uploadProvider.showUploadFailedNotification(failedFiles, filesInProgress.size) }
                        } else {
                            uploadProvider.filesUploadCompletedSuccessfully(filesInProgress.size)
                        }
                    }
                }
            } else {
                // Nothing is in progress, so mode 1 only dismisses the notification.
                withContext(Dispatchers.Main) {
                    CleanupUploadStateAction(1, uploadProvider).run()
                }
            }
        }
    }
}
