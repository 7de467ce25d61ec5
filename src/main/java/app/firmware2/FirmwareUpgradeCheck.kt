/*
 * When invoked, runs the provider's firmware check for the device and its current version on the
 * IO dispatcher, but only if the firebase service allows a camera firmware upgrade or the debug
 * setting asks for one.
 */
package app.firmware2

import com.zentetor.onelib.provider.FirmwareProvider
import com.zentetor.onelib.provider.FirmwareUpdateListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FirmwareUpgradeCheck(
    private val provider: FirmwareProvider,
    private val scope: CoroutineScope,
    private val deviceId: String,
    private val currentFirmwareVersion: String,
    private val listener: FirmwareUpdateListener,
    private val showUpdateDialog: Boolean
) : () -> Unit {
    override fun invoke() {
        if (provider.firebaseService.shouldUpgradeCameraFirmware()
            || provider.settingsService.loadDebugUpgradeFirmware()
        ) {
            scope.launch(Dispatchers.IO) {
                // The check gets the same scope and listener, and invoke returns before it
                // finishes.
                provider.firmwareCheck(
                    scope, deviceId, currentFirmwareVersion, listener, showUpdateDialog
                )
            }
        }
    }
}
