/*
 * Prepares and starts a batch of uploads. It re-checks tracking for every tracked file, then marks
 * queued files as uploading at 0 percent. It logs the batch to analytics when there is one, and
 * finally asks the provider to upload the remaining files.
 */
package app.firmware2

import com.zentetor.onelib.provider.CloudUploadProvider
import com.zentetor.onelib.retrofit.FileUploadProgressListener
import java.io.File

suspend fun EnqueueUploadsLambda(provider: CloudUploadProvider, manual: Boolean, status: String) {
    // Refresh all files tracking status
    val files = provider.localDbProvider.getFilesTracked()
    for (file in files) {
        provider.checkIfMustTrackFile(file)
    }
    // Mark pending files in the queue as uploading
    val allFilesInQueue = provider.localDbProvider.getFilesInQueueOrProgressNotUploading()
    for (file in allFilesInQueue) {
        // Skipped entries still count toward the analytics batch size and file types, but they get
        // no uploading marker.
        if (file.isUploaded || file.failedToUpload) continue
        val fileName = File(file.path).name
        provider.updateGalleryStatusMarker(
            fileName,
            0,
            FileUploadProgressListener.UploadStatus.UPLOADING
        );
    }
    // Log enqueued status to analytics
    if (allFilesInQueue.isNotEmpty()) provider.analyticsService.eventUploadEnqueued(
        allFilesInQueue.size,
        provider.getUploadingFileTypes(allFilesInQueue),
        if (manual) "Manual" else "Auto",
        provider.getConnectionTypeAsString(),
        status
    )
    provider.uploadRemainingFiles()
}
