/*
 * Tracks the outcome of a batch of file imports against an expected total, and can mirror progress
 * in a notification. resetStateWithTotalSize starts a batch. Each result then goes to
 * addCompletedFile or addFailedFile, which refresh the notification. The two all-imported checks
 * compare the counts with the total. Results are matched by fileObjectName, so a later success
 * removes an earlier failure for the same file. A single five-second timer lets callers finish up
 * files that failed and were never recovered.
 */
package com.zentetor.supportlib.thermalsdk.provider

import app.discovery2.ProviderCleanupAction
import com.zentetor.torteno.service.NotificationService
import com.zentetor.supportlib.thermalsdk.model.CameraImportResponse
import com.zentetor.supportlib.thermalsdk.service.FileImportTrackerService
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class FileImportTrackerProvider @Inject constructor(
    private val notificationService: NotificationService
): FileImportTrackerService {
    var timerDisposable: Disposable? = null
    private var showImportProgressAsNotification = false

    private var totalFileCount = 0
    /**
     * This list keeps only files that have not also completed. Both add methods preserve that
     * rule.
     */
    val failedResponses: ArrayList<CameraImportResponse> = arrayListOf()
    private val completedResponses: ArrayList<CameraImportResponse> = arrayListOf()

    override fun addCompletedFile(successResponse: CameraImportResponse) {
        completedResponses.add(successResponse)
        // Earlier failures for the same fileObjectName are removed, so a retried file that
        // succeeds is not counted as both failed and completed.
        val failed = failedResponses.filter { !hasCompletedFile(it) }
        failedResponses.clear()
        failedResponses.addAll(failed)
        refreshImportProgress()
    }

    override fun addFailedFile(failResponse: CameraImportResponse) {
        // A failure that arrives after the same file has completed is ignored.
        if (!hasCompletedFile(failResponse)) {
            failedResponses.add(failResponse)
        }
        refreshImportProgress()
    }

    override fun allFilesImported(): Boolean {
        // For example, with a total of 3, two completed files and one failed file give 3, so the
        // import counts as finished. With a total of 0, this is true from the start.
        return (completedResponses.size + failedResponses.size) >= totalFileCount
    }

    override fun allFilesImportedSuccess(): Boolean {
        return completedResponses.size >= totalFileCount
    }

    private fun hasCompletedFile(response: CameraImportResponse): Boolean =
        completedResponses.any{ it.fileObjectName == response.fileObjectName }

    fun notifyImportStopped() {
        if (showImportProgressAsNotification) {
            // For example, 1 failed and 4 completed files give the text "Fail: 1 Success: 4 of 5
            // total imports."
            val text = "Fail: ${failedResponses.size}" +
                    " Success: ${completedResponses.size} of"+
                    " ${completedResponses.size + failedResponses.size} total imports."
            notificationService.stopImportNotification(text)
        }
    }

    private fun refreshImportProgress() {
        if (showImportProgressAsNotification) {
            val progress = completedResponses.size + failedResponses.size
            // For example, 3 results out of 10 expected give the text "3 / 10".
            val text = "$progress / $totalFileCount"
            notificationService.updateImportNotification(totalFileCount, progress, text)
        }
    }

    /**
     * Both lists are cleared before the new total is stored, so counts from an earlier batch never
     * carry over.
     */
    override fun resetStateWithTotalSize(
        totalFiles: Int,
        showImportProgressAsNotification: Boolean
    ) {
        failedResponses.clear()
        completedResponses.clear()
        totalFileCount = totalFiles
        this.showImportProgressAsNotification = showImportProgressAsNotification
        if (showImportProgressAsNotification) {
            notificationService.startImportNotification(totalFiles)
        }
    }

    override fun disposeOfFilesFailedRecovery() {
        timerDisposable?.dispose()
        notifyImportStopped()
    }

    override fun onFilesFailedWithoutRecovery(onEach: (CameraImportResponse) -> Unit, onComplete: () -> Unit) {
        // Only a call made while no timer is held schedules the five-second timer. Later calls are
        // ignored, so at most one timer is held at a time.
        if (timerDisposable == null) {
            timerDisposable = Completable.timer(5, TimeUnit.SECONDS)
                .subscribe(
                    ProviderCleanupAction(this, onComplete, 2, onEach)
                )
        }
    }
}
