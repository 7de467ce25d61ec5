/*
 * Settles one finished upload job. It removes the entry from the tracking queue, records success,
 * cancellation or failure on the entry and on its gallery marker, saves the entry to the local
 * database, and then continues with the remaining uploads. On success it also logs a finish event,
 * followed by a separate image or video event.
 */
package app.firmware2

import android.webkit.MimeTypeMap
import com.zentetor.onelib.GlobalFunctions
import com.zentetor.onelib.model.LocalFileEntry
import com.zentetor.onelib.provider.CloudUploadProvider
import com.zentetor.onelib.retrofit.FileUploadProgressListener
import java.io.File

suspend fun UploadFinishedLambda(
        provider: CloudUploadProvider,
        file: LocalFileEntry,
        success: Boolean,
        attempts: Int,
        cancelled: Boolean) {

        // Remove from the tracking queue atomically
        synchronized(provider.jobTrackingQueue) {
            // The removal holds the queue's own lock, so it is serialized with other code that
            // also synchronizes on this queue.
            provider.jobTrackingQueue.remove(file)
        }
        file.jobTracked = false
        if (success) {
            // On upload success, mark as uploaded
            file.isUploaded = true

            val fileName = File(file.path).name
            provider.updateGalleryStatusMarker(
                fileName,
                100,
                FileUploadProgressListener.UploadStatus.DONE
            );
            val analytics = provider.analyticsService
            // The path-based video check decides whether the video event or the image event is
            // sent below.
            val isVideoUpload = GlobalFunctions.isVideoFile(file.path)
            // The queue size is read after this file was removed and outside the lock, so it
            // counts only the other jobs still tracked at that moment.
            analytics.eventUploadFileFinished(
                "Success",
                attempts,
                MimeTypeMap.getFileExtensionFromUrl(file.path),
                provider.jobTrackingQueue.size
            )

            val mixPanelAnalyticsService = provider.mixPanelAnalyticsService
            if (isVideoUpload) {
                mixPanelAnalyticsService.eventVideoUploaded()
            }
            else {
                mixPanelAnalyticsService.eventImageUploaded()
            }
        } else {
            // When success is false, cancellation wins. failedToUpload is set only for
            // non-cancelled failures, and EnqueueUploadsLambda then skips such entries when it
            // marks files as uploading.
            if (cancelled) {
                file.isUploaded = false;
                file.cancelled = true;

                val fileName = File(file.path).name
                provider.updateGalleryStatusMarker(
                    fileName,
                    0,
                    FileUploadProgressListener.UploadStatus.CANCELED
                );
            } else {
                file.isUploaded = false;
                file.failedToUpload = true;

                val fileName = File(file.path).name
                provider.updateGalleryStatusMarker(
                    fileName,
                    0,
                    FileUploadProgressListener.UploadStatus.ERROR
                );
            }
        }
        // The entry is saved only after all of its flags are set, and the next uploads start only
        // after the save.
        provider.localDbProvider.updateFileStatus(listOf(file))
        provider.uploadRemainingFiles()
    }
