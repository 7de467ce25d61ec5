package app.firmware2

import com.zentetor.onelib.model.LocalFileEntry
import com.zentetor.onelib.provider.CloudUploadProvider
import com.zentetor.onelib.provider.MAX_TRACKED_FILES
import com.zentetor.onelib.retrofit.FileUploadProgressListener
import java.io.File
import kotlinx.coroutines.launch

/**
 * Handles an entry whose upload step has finished. When [restart] is set the queues are reset
 * and uploading starts again; otherwise [localFileEntry] leaves the upload queue and, while
 * uploading isn't paused, is moved into job tracking (at most 7 entries tracked at a time).
 */
internal suspend fun cloudUploadEntry(
    cloudUploadProvider: CloudUploadProvider,
    localFileEntry: LocalFileEntry,
    restart: Boolean
) {
    // A restart skips removing and tracking this entry entirely.
    if (restart) {
        cloudUploadProvider.clearQueues()
        cloudUploadProvider.startUpload()
        return
    }
    cloudUploadProvider.apply {
        uploadQueue.remove(localFileEntry)
        // The next queued files start in their own coroutine, so the tracking decision below
        // doesn't wait for them.
        scope.launch { uploadRemainingFiles() }

        if (lambdaApiService.uploadState.isNotPaused()) {
            if (localFileEntry.jobId != null) {
                if (jobTrackingQueue.size >= MAX_TRACKED_FILES) {
                    // tracking queue is full, the entry waits to be tracked later
                    toBeTracked.add(localFileEntry)
                } else {
                    // The entry joins the queue before tracking starts, so later size checks count
                    // it toward the limit of 7.
                    jobTrackingQueue.add(localFileEntry)
                    startJobTracking(localFileEntry)
                }
            } else {
                // no job id, so the entry is marked as failed instead of being tracked
                localFileEntry.failedToUpload = true
                localFileEntry.isUploading = false
                // Both flags are set before the status is saved, so the stored record is never
                // failed and still uploading at once.
                localDbProvider.updateFileStatus(listOf(localFileEntry))
                updateGalleryStatusMarker(
                    File(localFileEntry.path).name,
                    0,
                    FileUploadProgressListener.UploadStatus.ERROR
                )
                analyticsService.eventUploadFileError("MissingJobId")
            }
        } else if (lambdaApiService.uploadState.isCancelled()) {
            localFileEntry.jobTracked = false
            localFileEntry.isUploading = false
            localFileEntry.cancelled = true
            localDbProvider.updateFileStatus(listOf(localFileEntry))
            showUploadProgressNotification()
        }
    }
}
