/*
 * Asks the listener to show an update dialog when the camera has enough charge and the saved
 * Firebase firmware update carries a version. If either check fails, nothing happens.
 */
package app.firmware2

import com.zentetor.onelib.provider.FirmwareProvider
import com.zentetor.onelib.provider.FirmwareUpdateListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FirmwareProvider.firmwareUpdate(listener:FirmwareUpdateListener, deviceNo:String)
{
    if (welreRaCameraService.flirCamera.hasEnoughBatteryChargeForUpgrade()) {
        val firmwareUpdate = settingsService.loadFirmwareUpdate().firebaseFirmware
        val version = firmwareUpdate?.version
        if(version != null){
            // The dialog call is switched onto the Main dispatcher.
            withContext(Dispatchers.Main){
                listener.showUpdateDialog(deviceNo, version)
            }
        }
    }
}
