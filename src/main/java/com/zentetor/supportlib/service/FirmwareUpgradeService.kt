/*
 * Declares a firmware upgrade contract: start an upgrade from a file path inside the caller's
 * coroutine scope, report to a listener, and, as a CameraConnectionListener, handle camera
 * disconnects.
 */
package com.zentetor.supportlib.service

import com.zentetor.supportlib.provider.FirmwareUpgradeStatusListener
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirCamera
import kotlinx.coroutines.CoroutineScope

interface FirmwareUpgradeService : CameraConnectionListener {

    fun isUpgrading(): Boolean
    fun upgradeFirmware(
        lifecycleScope: CoroutineScope,
        firmwarePath: String,
        flirCamera: FlirCamera,
        firmwareUpgradeStatusListener: FirmwareUpgradeStatusListener
    )

    fun upgradeCancelled()
}
