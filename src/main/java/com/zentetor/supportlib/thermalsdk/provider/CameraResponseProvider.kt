/*
 * Builds the CameraImportResponse objects that report camera file import results: one error,
 * progress or success result per file, and one success result that carries a list of names. Each
 * method creates a new response and sets only the fields for its own case, so every call gets a
 * separate object.
 */
package com.zentetor.supportlib.thermalsdk.provider

import com.zentetor.supportlib.thermalsdk.enums.ImportStatus
import com.zentetor.supportlib.thermalsdk.enums.ImportType
import com.zentetor.supportlib.thermalsdk.model.CameraImportResponse
import com.zentetor.supportlib.thermalsdk.service.CameraResponseService
import java.util.ArrayList
import javax.inject.Inject

class CameraResponseProvider @Inject constructor(): CameraResponseService {
    override fun responseForFileError(fileName: String, errorMessage: String): CameraImportResponse {
        return CameraImportResponse().apply {
            status = ImportStatus.ERROR
            fileObjectName = fileName
            this.errorMessage = errorMessage
        }
    }

    /**
     * The percentage and the two file counts are copied exactly as given, with no range check. For
     * example, 50.0, 4 and 2 describe the current file half done, with 2 of 4 files downloaded.
     */
    override fun responseForFileProgress(
        fileName: String,
        downloadedInPercent: Double,
        numberOfFilesToDownload: Int,
        numberOfFilesDownloaded: Int
    ): CameraImportResponse {
        return CameraImportResponse().apply {
            status = ImportStatus.PROGRESS
            fileObjectName = fileName
            downloadedFileProgressPercentage = downloadedInPercent
            this.numberOfFilesToDownload =  numberOfFilesToDownload
            this.numberOfFilesDownloaded =  numberOfFilesDownloaded
        }
    }

    override fun responseForFileSuccess(fileName: String): CameraImportResponse {
        return CameraImportResponse().apply {
            status = ImportStatus.SUCCESS
            fileObjectName = fileName
        }
    }

    /**
     * This is the only builder that sets importType. The other three leave it at the
     * CameraImportResponse default, which is how callers can tell a names result from a per-file
     * result.
     */
    override fun responseForNamesSuccess(names: ArrayList<String>): CameraImportResponse {
        return CameraImportResponse().apply {
            importType = ImportType.NAMES
            status = ImportStatus.SUCCESS
            this.names = names
        }
    }
}
