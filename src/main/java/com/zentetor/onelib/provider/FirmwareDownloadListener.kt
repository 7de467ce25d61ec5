/*
 * Callbacks for firmware download progress, completion with the file, and failure.
 */
package com.zentetor.onelib.provider

import java.io.File

interface FirmwareDownloadListener {
    fun onProgressChanged(progress: Int)

    fun onDownloadComplete(firmwareFile: File)

    fun onDownloadFailed()
}
