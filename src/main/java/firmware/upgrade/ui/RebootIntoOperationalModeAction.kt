/*
 * Asks the connected camera, through its remote control, to reboot into operational mode. Nothing
 * happens if no remote control or helper is available.
 */
package firmware.upgrade.ui

import com.zentetor.onelib.ui.firmwareupgrade.UpdateFirmwareFragment
import com.zentetor.supportlib.thermalsdk.helpers.FirmwareUpdateHelper

internal suspend fun UpdateFirmwareFragment.rebootIntoOperationalModeAction() {
    welreRaCameraService.flirCamera.camera.remoteControl?.let {remoteControl ->
        // Result callbacks of the reboot request
        FirmwareUpdateHelper.from(remoteControl)?.rebootIntoOperationalMode (
            { },
            { },
        )
    }
}
