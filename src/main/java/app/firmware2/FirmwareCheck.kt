package app.firmware2

import android.util.Log
import com.google.gson.Gson
import com.zentetor.onelib.model.FirebaseFirmware
import com.zentetor.onelib.provider.FIREBASE_FIRMWARE_DATABASE_NAME
import com.zentetor.onelib.provider.FirebaseFirmwareProvider
import com.zentetor.onelib.provider.FirmwareUpdateListener
import com.zentetor.onelib.provider.FirmwareVersionComparator
import com.zentetor.onelib.provider.compareFirmwareVersions

/**
 * Reads the published firmware list once the firmware strings are saved, and takes the newest
 * firmware this camera may get (its model and rollout). When that lies above the camera's version
 * it is stored as the update on offer and onUpdateAvailable runs; a version the user muted for
 * this camera only tells the listener that an update exists, without the dialog.
 */
class FirmwareCheck(
    private val provider: FirebaseFirmwareProvider,
    private val cameraSerialNr: String,
    private val currentFirmwareVersion: String,
    private val onUpdateAvailable: () -> Unit,
    private val firmwareUpdateListener: FirmwareUpdateListener
) : () -> Unit {

    override fun invoke() {
        provider.getFirmwareDatabase(FIREBASE_FIRMWARE_DATABASE_NAME).subscribe({ entries ->
            val gson = Gson()
            val newest = entries
                .map { gson.fromJson(gson.toJsonTree(it), FirebaseFirmware::class.java) }
                .filter { provider.isEligible(cameraSerialNr, it) }
                .sortedWith(FirmwareVersionComparator())
                .firstOrNull()
            val version = newest?.version
            if (version != null && compareFirmwareVersions(version, currentFirmwareVersion) > 0) {
                val firmwareUpdate = provider.settingsService.loadFirmwareUpdate()
                firmwareUpdate.firebaseFirmware = newest
                firmwareUpdate.startingFirmwareVersion = currentFirmwareVersion
                provider.settingsService.saveFirmwareUpdate(firmwareUpdate)
                if (firmwareUpdate.mutedFirmwares[cameraSerialNr] == version) {
                    firmwareUpdateListener.onUpdateAvailable()
                } else {
                    onUpdateAvailable()
                }
            }
        }, { Log.e("FirmwareCheck", "Firmware list not read", it) })
    }
}
