/*
 * Reboots the connected camera into operational mode through a firmware update helper built from
 * the camera's remote control, and does nothing when no remote control exists.
 */
package app.discovery2

import app.callbacks.RebootRequest
import com.zentetor.supportlib.provider.FirmwareUpgradeProvider
import com.zentetor.supportlib.thermalsdk.helpers.FirmwareUpdateHelper

class FirmwareRebootAction(
    private val provider: FirmwareUpgradeProvider
) {
    fun run() {
        val remoteControl = provider.flirCamera.camera.remoteControl
        val helper = remoteControl?.let { FirmwareUpdateHelper.from(it) }
        helper?.rebootIntoOperationalMode(RebootRequest(16), RebootRequest(17))
    }
}
