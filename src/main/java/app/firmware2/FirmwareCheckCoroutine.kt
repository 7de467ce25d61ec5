/*
 * Starts a firmware update check only while the camera reports a connection. The same listener,
 * scope and device number go to the check and to a new FirmwareUpdateNotifier.
 */
package app.firmware2

import com.zentetor.onelib.provider.FirmwareProvider
import com.zentetor.onelib.provider.FirmwareUpdateListener
import kotlinx.coroutines.CoroutineScope

suspend fun FirmwareProvider.firmwareCheck (lifecycleScope : CoroutineScope, deviceNo:String, currentFirmwareVersion:String, listener: FirmwareUpdateListener, isUserCheck:Boolean){
    if (welreRaCameraService.isCameraConnected()) {
        firebaseFirmwareService.checkUpdateAvailable(lifecycleScope, deviceNo, currentFirmwareVersion, listener, FirmwareUpdateNotifier(listener, isUserCheck, lifecycleScope, this, deviceNo))
    }
}
