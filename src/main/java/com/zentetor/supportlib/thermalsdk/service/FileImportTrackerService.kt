/*
 * Declares bookkeeping for a batch import: resetStateWithTotalSize takes the file count, completed
 * and failed responses are added per file, and callers query overall completion or success.
 */
package com.zentetor.supportlib.thermalsdk.service

import com.zentetor.supportlib.thermalsdk.model.CameraImportResponse

interface FileImportTrackerService {
    fun addCompletedFile(successResponse: CameraImportResponse)
    fun allFilesImportedSuccess(): Boolean
    fun allFilesImported(): Boolean
    fun onFilesFailedWithoutRecovery(
        onEach: (CameraImportResponse) -> Unit,
        onComplete: () -> Unit
    )

    fun addFailedFile(failResponse: CameraImportResponse)
    fun disposeOfFilesFailedRecovery()
    fun resetStateWithTotalSize(totalFiles: Int, showImportProgressAsNotification: Boolean = false)
}
