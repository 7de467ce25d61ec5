/*
 * Declares one firmware check; showUpdateDialog defaults to false, so callers must pass true to
 * ask for a dialog.
 */
package com.zentetor.onelib.service

import com.zentetor.onelib.provider.FirmwareUpdateListener
import kotlinx.coroutines.CoroutineScope

interface FirmwareService {
    fun checkCameraFirmwareForUpdates(currentFirmwareVersion: String, firmwareUpdateListener: FirmwareUpdateListener, lifecycleScope: CoroutineScope, cameraSerialNr: String, showUpdateDialog: Boolean = false)
}
