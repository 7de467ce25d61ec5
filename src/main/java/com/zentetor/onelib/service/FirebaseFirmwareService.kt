/*
 * Declares firmware lookup and download: a database name yields an Observable of rows as
 * string-keyed maps, and a download is paused, resumed or cancelled through separate calls.
 */
package com.zentetor.onelib.service

import com.zentetor.onelib.provider.FirmwareDownloadListener
import com.zentetor.onelib.provider.FirmwareUpdateListener
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope

interface FirebaseFirmwareService {
    fun getFirmwareDatabase(databaseName: String): Observable<List<Map<String, Any>>>
    fun downloadFinished(): Boolean
    fun downloadFirmware(firmwareDownloadListener: FirmwareDownloadListener)
    fun pauseDownload()
    fun resumeDownload()
    fun cancelDownload()
    /**
     * Takes the caller's coroutine scope, so coroutines started in it end when that scope is
     * cancelled.
     */
    fun checkUpdateAvailable(lifecycleScope: CoroutineScope, cameraSerialNr: String, currentFirmwareVersion: String, firmwareUpdateListener: FirmwareUpdateListener, onUpdateAvailable: () -> Unit)
}
