/*
 * Declares factories that build CameraImportResponse values for a file's success, error and
 * progress and for a list of file names, so import code emits a single response type for these
 * outcomes.
 */
package com.zentetor.supportlib.thermalsdk.service

import com.zentetor.supportlib.thermalsdk.model.CameraImportResponse

interface CameraResponseService {
    fun responseForFileSuccess(
        fileName: String
    ): CameraImportResponse

    fun responseForFileError(
        fileName: String,
        errorMessage: String
    ): CameraImportResponse

    fun responseForFileProgress(
        fileName: String,
        downloadedInPercent: Double,
        numberOfFilesToDownload: Int,
        numberOfFilesDownloaded: Int
    ): CameraImportResponse

    fun responseForNamesSuccess(
        names: ArrayList<String>
    ): CameraImportResponse
}
