/*
 * Starts the camera firmware upgrade check once Remote Config values have been fetched. When the
 * device is online, it builds an upgrade check holding the listener, scope, serial number and
 * version. It then passes that check to the config fetch as its completion callback.
 */
package com.zentetor.onelib.provider

import com.zentetor.onelib.service.FirebaseFirmwareService
import com.zentetor.onelib.service.FirebaseService
import com.zentetor.onelib.service.FirmwareService
import com.zentetor.onelib.service.WelreRaCameraService
import com.zentetor.onelib.service.InternetConnectionService
import com.zentetor.onelib.service.SettingsService

import app.firmware2.FirmwareUpgradeCheck

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope

//this class serves as a wrapper class for Firmware-related classes
class FirmwareProvider @Inject constructor(val firebaseService: FirebaseService,
                                           val welreRaCameraService: WelreRaCameraService,
                                           val settingsService: SettingsService,
                                           val firebaseFirmwareService: FirebaseFirmwareService,
                                           private val internetConnectionService: InternetConnectionService): FirmwareService {
    override fun checkCameraFirmwareForUpdates(
        currentFirmwareVersion: String,
        firmwareUpdateListener: FirmwareUpdateListener,
        lifecycleScope: CoroutineScope,
        cameraSerialNr: String, showUpdateDialog: Boolean
    ) {
        //if we have internet, then fetch the latest fw version from Firebase.
        if (internetConnectionService.hasInternetConnectivity(true)) {
            val firmwareUpgradeCheck = FirmwareUpgradeCheck(
                this,
                lifecycleScope,
                cameraSerialNr,
                currentFirmwareVersion,
                firmwareUpdateListener,
                showUpdateDialog
            )
        // The check object is passed as the completion callback; with the Firebase provider it
        // runs after fetch-and-activate completes, whether or not the fetch succeeded.
        firebaseService.fetchAndActivateConfigs(firmwareUpgradeCheck)
        }
    }
}
