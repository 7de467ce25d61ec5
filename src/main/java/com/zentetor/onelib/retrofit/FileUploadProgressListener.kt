package com.zentetor.onelib.retrofit

/**
 * Told the progress (in percent) and state of a file's cloud upload.
 */
interface FileUploadProgressListener {

    enum class UploadStatus {
        UPLOADING,
        FINALIZING,
        DONE,
        ERROR,
        CANCELED
    }

    fun uploadProgress(fileName: String, progress: Int, status: UploadStatus)
}
