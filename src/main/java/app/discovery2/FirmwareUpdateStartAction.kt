/*
 * Starts a firmware update by subscribing the provider to update status before asking the helper
 * to update from the provider's firmware path; with a null helper, run does nothing.
 */
package app.discovery2

import app.callbacks.RebootRequest
import app.compose.lambdas.CameraCallbackDispatcher
import com.zentetor.supportlib.provider.FirmwareUpgradeProvider
import com.zentetor.supportlib.thermalsdk.helpers.FirmwareUpdateHelper

class FirmwareUpdateStartAction(
	private val helper: FirmwareUpdateHelper?,
	private val provider: FirmwareUpgradeProvider
) {
    fun run() {
        helper?.subscribeUpdateStatus(provider)

        helper?.updateFirmware(
            RebootRequest(16),
            CameraCallbackDispatcher(provider, 21),
            listOf(provider.firmwarePath)
        )
    }
}
