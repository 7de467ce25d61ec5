/*
 * Mutable holder for the progress and result of an import, with every field starting at NONE, zero
 * or null.
 */
package com.zentetor.supportlib.thermalsdk.model

import com.zentetor.supportlib.thermalsdk.enums.ImportStatus
import com.zentetor.supportlib.thermalsdk.enums.ImportType

class CameraImportResponse {
    var importType: ImportType = ImportType.NONE
    var numberOfFilesToDownload = 0
    var numberOfFilesDownloaded = 0
    var status: ImportStatus = ImportStatus.NONE
    var downloadedFileProgressPercentage = 0.0
    var fileObjectName: String? = null
    var errorMessage: String? = null
    /**
     * Stays null until it is assigned, which is distinct from an empty list.
     */
    var names: ArrayList<String>? = null
}
