/*
 * Declares the app's persisted settings, mostly as load/save pairs over camera identity,
 * temperature unit, palette, measurements, onboarding and survey flags, debug switches,
 * firmware-update state and connection history. Some members edit rather than store: the spot
 * calls add, move and remove stored measurements, and setOnUpdateTempRange registers a callback
 * that removeOnUpdateTempRange clears. Nested types give typed values for the camera connection
 * type, firmware-update state and capture button. Most loaders return non-null values; the
 * nullable ones are marked with a question mark and need a null check.
 */
package com.zentetor.onelib.service

import android.content.Context
import com.zentetor.torteno.model.welrera.InfoSectionResponse
import com.zentetor.onelib.measurements.parcelable.ParcelableSpotMeasurement
import com.zentetor.onelib.model.FirebaseFirmware
import com.zentetor.torteno.helper.WelreRaCameraType
import com.zentetor.onelib.ui.EmissivityType
import com.zentetor.uilib.component.WelreRaImageSettingsList

import com.zentetor.onelib.measurements.parcelable.Measurement
import com.zentetor.supportlib.thermalsdk.enums.FlirUnit
import com.zentetor.uilib.component.WelreRaImageModeActiveButton

import java.util.ArrayList

interface SettingsService {
    /**
     * Serial number and camera type are always set together; the read-back,
     * loadWelreRaCameraSerialNumber, is nullable, so callers must handle having no serial.
     */
    fun setWelreRaCameraSerialNumber(serialNumber: String, welreRaCameraType: WelreRaCameraType)
    fun loadTemperatureUnit(): FlirUnit
    fun loadSelectedPalette(): Int
    fun loadMeasurements(): ArrayList<ParcelableSpotMeasurement>
    fun loadEmissivityValue(): Double
    /**
     * Nullable, like loadCaptureButton, so a caller needs a fallback mode.
     */
    fun loadImageMode(): WelreRaImageModeActiveButton?
    fun loadMsxChange(): Float
    fun loadLevelSpanVisible(): Boolean
    fun loadEmissivityIndex(): Int
    fun loadSamplesCopied(): Boolean
    fun loadOneTimeCameraConnected(): Boolean
    fun loadCaptureButton(): SelectedCaptureButton?
    fun loadShouldStoreLocation(): Boolean
    fun loadShouldDisplayOnboarding(): Boolean
    fun loadShouldDisplayFeatures(): Boolean
    fun loadFirstConnectEnableLocation(): Boolean
    fun saveTemperatureUnit(tempUnit: FlirUnit)
    fun saveSelectedPalette(paletteIndex: Int)
    fun saveMsxChange(value: Float)
    fun saveLevelSpanVisible(visible: Boolean)
    fun saveEmissivityIndex(selectedIndex: Int)
    /**
     * Takes no value, as does saveOneTimeCameraConnected: the interface declares no way to set
     * either flag back.
     */
    fun saveSamplesCopied()
    fun saveOneTimeCameraConnected()
    fun saveShouldStoreLocation(value: Boolean)
    fun saveShouldDisplayOnboarding(value: Boolean)
    fun saveShouldDisplayFeatures(value: Boolean)
    fun saveFirstConnectEnableLocation(value: Boolean)
    fun saveImageMode(imageMode: WelreRaImageModeActiveButton)
    fun saveCaptureButton(buttonType: SelectedCaptureButton)
    /**
     * Hot and cold spots are added without a position and removed by a Long item ID.
     */
    fun addHotSpot()
    fun addColdSpot()
    fun getSelectedTempRangeIndex(): Int
    fun saveSelectedTempRangeIndex(tempRangeIndex: Int)
    fun removeHotSpot(measurementItemID: Long)
    fun removeColdSpot(measurementItemID: Long)
    fun removeSpotMeasurement(spotMeasurementId: Long)
    /**
     * Moves or locks one spot, identified by the same Long ID that removeSpotMeasurement takes.
     */
    fun spotMeasurementUpdated(
        spotMeasurementId: Long,
        xPercent: Float,
        yPercent: Float,
        draggable: Boolean
    )

    /**
     * The unit loaded once and then cached.
     */
    fun getCurrentTemperatureUnit(): FlirUnit
    fun loadSelectedTempRangeIndex(): Int
    fun saveTimeFormat(timeFormat: Int)
    fun loadTimeFormat(): Int
    fun saveDateFormat(dateFormat: String)
    /**
     * Both date-format loaders need a Context, while saveDateFormat takes only the string.
     */
    fun loadDateFormat(context: Context): String
    fun loadFullDateFormat(context: Context): String
    fun loadEmissivityType(): EmissivityType
    fun loadSpotMeasurmentCount(): Int
    fun removeGuidanceMeasurements()
    fun loadVividIrMode(): WelreRaImageSettingsList.VividIrMode
    fun saveVividIrMode(vividIrMode: WelreRaImageSettingsList.VividIrMode)
    /**
     * Accepts null, matching the nullable loadInfoSection.
     */
    fun saveInfoSection(infoSectionResponse: InfoSectionResponse?)
    fun loadInfoSection(): InfoSectionResponse?
    fun resetWifiModeAlert()
    fun loadHasShownCameraWifiModeAlert(serialNr: String): Boolean
    fun saveHasShownCameraWifiModeAlert(serialNumber: String)
    /**
     * The callback receives an Int; removeOnUpdateTempRange takes no argument, so it clears
     * registration as a whole.
     */
    fun setOnUpdateTempRange(onRangeUpdate: (Int) -> Unit)
    fun removeOnUpdateTempRange()
    /**
     * Both spot loaders are nullable, so a hot or cold spot may be absent.
     */
    fun loadHotSpotMeasurement(): ParcelableSpotMeasurement?
    fun loadColdSpotMeasurement(): ParcelableSpotMeasurement?
    fun saveCameraConnectedCount(count: Int)
    fun loadCameraConnectedCount(): Int
    fun saveSurveyPopupShown(surveyPopupShown: Boolean)
    fun loadSurveyPopupShown(): Boolean
    fun saveSurveyPostponed(postponed: Boolean)
    fun loadSurveyPostponed(): Boolean
    /**
     * This and the following flags up to saveDebugFailLicenses switch environments and simulated
     * failures.
     */
    fun saveLambdaProdEnvironment(prodEnv: Boolean)
    fun loadLambdaProdEnvironment(): Boolean
    fun saveGuidanceDebugEnvironment(isDebugEnvironment: Boolean)
    fun loadGuidanceDebugEnvironment(): Boolean
    fun loadHasSeenChooseCameraScreen(): Boolean
    fun saveHasSeenChooseCameraScreen(hasSeenChooseCameraScreen: Boolean)
    fun loadUnlockedFreeGuidanceSubscription(): Boolean
    fun saveUnlockedFreeGuidanceSubscription(unlocked: Boolean)
    fun saveDebugUpgradeFirmware(enabled: Boolean)
    fun loadDebugUpgradeFirmware(): Boolean
    fun saveDebugDowngradeFirmware(enabled: Boolean)
    fun loadDebugDowngradeFirmware(): Boolean
    fun loadShouldDisplayFeaturesOnboarding(): Boolean
    fun saveShouldDisplayFeaturesOnboarding(value: Boolean)
    fun loadShouldShowVividIrFeatureOnboarding(): Boolean
    fun saveShouldShowVividIrFeatureOnboarding(shouldShowVividIrFeatureOnboarding: Boolean)
    fun loadVeryLowSignalMuted(): Boolean
    fun saveVeryLowSignalMuted(muted: Boolean)
    fun loadLowSignalMuted(): Boolean
    fun saveLowSignalMuted(muted: Boolean)
    fun loadGuidanceDebugEnabled(): Boolean
    fun saveGuidanceDebugEnabled(enabled: Boolean)
    /**
     * Uses set/get naming instead of save/load but follows the same pairing.
     */
    fun setRedirectToLiveViewFlag(shouldRedirect: Boolean)
    fun getRedirectToLiveViewFlag(): Boolean
    fun loadWelreRaCameraSerialNumber(): String?
    fun loadAutoUpload(): Boolean
    fun saveAutoUpload(active: Boolean)
    fun loadUseMobileData(): Boolean
    fun saveUseMobileData(active: Boolean)
    /**
     * Always returns a FirmwareUpdate, never null.
     */
    fun loadFirmwareUpdate(): FirmwareUpdate
    /**
     * FirmwareUpdate is a data class, so copy() shares the same mutedFirmwares HashMap, and edits
     * to a copy's map show in the original.
     */
    fun saveFirmwareUpdate(firmwareUpdate: FirmwareUpdate)
    fun saveFirmwareVersion(firmwareVersion: String)
    fun loadFirmwareVersion(): String
    fun loadDebugUpdateFailed(): Boolean
    fun saveDebugUpdateFailed(enabled: Boolean)
    fun loadDebugInstallFailed(): Boolean
    fun saveDebugInstallFailed(enabled: Boolean)
    fun loadFirstTimeClassicCameraSelection(): Boolean
    fun saveFirstTimeClassicCameraSelection(value: Boolean)
    fun loadDebugSSIDChangeFailed(): Boolean
    fun saveDebugSSIDChangeFailed(failSSIDChange: Boolean)
    fun loadDebugFailLicenses(): Boolean
    fun saveDebugFailLicenses(failLicenses: Boolean)
    fun loadLastConnectedCameraTypeName(): String
    /**
     * Its Wired/Wireless value pairs with loadLastConnectedCameraTypeName, which returns a String.
     */
    fun loadLastConnectedCameraConnectionType(): F1CameraConnectionType
    fun saveLastConnectedCameraConnectionType(cameraType: F1CameraConnectionType)
    fun loadConnectionTutorialCameraType(): F1CameraConnectionType
    fun saveConnectionTutorialCameraType(cameraType: F1CameraConnectionType)
    fun loadAskedForWirelessDiscoveryPermissions(): Boolean
    fun saveAskedForWirelessDiscoveryPermissions()
    fun saveLastUsedSSID(ssid: String)
    fun loadLastUsedSSID(): String

    /**
     * How the camera connects: by the USB plug or over Wi-Fi.
     */
    enum class F1CameraConnectionType {
        /**
         * Two constants; each helper below is true for exactly one of them.
         */
        Wired, Wireless;

        fun isWirelessCamera(): Boolean = this == Wireless

        fun isWiredCamera(): Boolean = this == Wired
    }

    /**
     * The stored firmware-update state: the update on offer, the version the camera had when it
     * started, the release notes' translations, and the versions muted per camera serial number.
     */
    data class FirmwareUpdate(
        var firebaseFirmware: FirebaseFirmware? = null,
        var startingFirmwareVersion: String = "",
        var translationsJson: String? = null,
        val mutedFirmwares: HashMap<String, String> = HashMap()
    )

    /**
     * Two constants, stored through saveCaptureButton and read back, possibly as null, by
     * loadCaptureButton.
     */
    enum class SelectedCaptureButton {
        Photo, Video
    }
}
