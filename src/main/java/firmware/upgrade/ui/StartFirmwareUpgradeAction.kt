/*
 * Starts a firmware upgrade from a file when the camera is connected. It starts the timer, records
 * the start time, logs analytics, hands the file path to the upgrade service and, for wired
 * cameras, registers that service for connection events. Otherwise it takes the disconnected path.
 */
package firmware.upgrade.ui

import androidx.lifecycle.lifecycleScope
import com.zentetor.onelib.ui.firmwareupgrade.UpdateFirmwareFragment
import java.io.File
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal suspend fun UpdateFirmwareFragment.startFirmwareUpgradeAction(file: File) {
    if (welreRaCameraService.isCameraConnected()) {
        startUpgradeTimer()
        // Whole seconds drop the remainder, so 90_500 ms gives 90.
        upgradeStartSeconds = (System.currentTimeMillis()).toDuration(DurationUnit.MILLISECONDS).inWholeSeconds
        analyticsService.eventFirmwareUpdateStarted(
            welreRaSerialNr,
            settingsService.loadFirmwareUpdate().startingFirmwareVersion,
            settingsService.loadFirmwareUpdate().firebaseFirmware?.version!!,
            requireArguments().getString("ARG_STARTING_POINT", "null")
        )
        firmwareUpgradeService.upgradeFirmware(
            lifecycleScope,
            file.path,
            welreRaCameraService.flirCamera,
            this
        )
        if (settingsService.loadLastConnectedCameraConnectionType().isWiredCamera()) {
            welreRaCameraService.addCameraConnectionListener(firmwareUpgradeService)
        }
    } else {
        onCameraDisconnected()
    }
}
