/*
 * Declares the analytics events the app can report, one method per event, with the event's
 * attributes as parameters. Each method returns nothing. Sizes, durations, names and serial
 * numbers are passed as strings, and session lengths as milliseconds. A few methods give their
 * parameters defaults, so callers name only the attributes that apply.
 */
package com.zentetor.onelib.service

interface AnalyticsService {

    /**
     * No defaults here, so all eleven attributes must be supplied on every call.
     */
    fun eventCameraOn(
        hotSpotActive: Boolean,
        coldSpotActive: Boolean,
        paletteName: String,
        imageMode: String,
        autoIRScale: Boolean,
        irScaleShown: Boolean,
        msxAlignmentValue: Float,
        highGain: Boolean,
        cameraSerialNo: String,
        isWelreRaCharging: Boolean,
        spotsNr: Int)

    /**
     * Size and duration arrive as strings, so callers format them before calling.
     */
    fun eventShareVideo(
        fileSize: String,
        videoDuration: String
    )

    /**
     * Only the hot- and cold-spot flags default to false; because required parameters follow them,
     * a caller who omits them must pass the later arguments by name.
     */
    fun eventSharePicture(
        fileSize: String,
        hotSpotActive: Boolean = false,
        coldSpotActive: Boolean = false,
        paletteName: String,
        imageMode: String,
        autoIRScale: Boolean,
        irScaleShown: Boolean,
        highGain: Boolean,
        cameraSerialNo: String,
        spotsNr: Int
    )

    /**
     * The one method covers both photos and videos, with isVideo telling them apart;
     * recordedMillis is an Int.
     */
    fun eventPictureVideoTaken(
        isVideo: Boolean,
        paletteName: String,
        imageMode: String,
        autoIRScale: Boolean,
        irScaleShown: Boolean,
        msxAlignmentValue: Float,
        highGain: Boolean,
        cameraSerialNo: String,
        isWelreRaCharging: Boolean,
        spotsNr: Int,
        hotSpotActive: Boolean,
        coldSpotActive: Boolean,
        recordedMillis: Int
    )

    /**
     * Takes the session length as a Long, while the image-details and edit-image sessions below
     * use Int milliseconds, which top out near 24.8 days (2147483647 ms).
     */
    fun eventBatteryLowAlert(sessionMillis: Long)

    fun eventCameraConnectionSession(cameraSerialNr: String, cameraType: String, sessionMillis: Long)

    fun eventImageDetailsSession(sessionMillis: Int)

    fun eventEditImageSession(sessionMillis: Int)

    fun eventOneTimeCameraConnected(
        batteryLevel: Int,
        firmwareVersion: String,
        cameraSerialNo: String,
        androidId: String
    )

    /**
     * Every attribute except cameraSerialNo has a default: null for each old/new pair and false
     * for each flag. A caller passes, by name, only what changed, and overriding implementations
     * inherit these defaults.
     */
    fun eventPictureEdited(
        oldPaletteName: String? = null,
        newPaletteName: String? = null,
        oldFusionModeName: String? = null,
        newFusionModeName: String? = null,
        oldSpotsCount: Int? = null,
        newSpotsCount: Int? = null,
        spotsPositionChanged: Boolean = false,
        hotSpotActivated: Boolean = false,
        hotSpotDeactivated: Boolean = false,
        coldSpotActivated: Boolean = false,
        coldSpotDeactivated: Boolean = false,
        oldMinIRScale: Float? = null,
        newMinIRScale: Float? = null,
        oldMaxIRScale: Float? = null,
        newMaxIRScale: Float? = null,
        cameraSerialNo: String
    )

    /**
     * All six flags default to false, so a call names just the change, for example hotSpotAdded =
     * true.
     */
    fun eventMeasurementAddedOrRemoved(
        spotAdded: Boolean = false,
        spotRemoved: Boolean = false,
        coldSpotAdded: Boolean = false,
        coldSpotRemoved: Boolean = false,
        hotSpotAdded: Boolean = false,
        hotSpotRemoved: Boolean = false
    )

    fun eventTapMeasurement()
    fun eventTapFlirApps()
    fun eventTapBuyWelreRa()
    fun eventTapGallery()
    /**
     * Takes no arguments and, unlike the members around it, is not named as an event.
     */
    fun clearBatteryLowReported()

    fun eventSwitchGuideToClassic()
    fun eventSwitchGuideToWireless()
    fun eventManageStorageTapped()
    fun eventAccountEditButtonTapped()
    /**
     * All attributes except the file count are free-form strings.
     */
    fun eventUploadEnqueued(numberOfFiles: Int, fileType: String, uploadType: String, networkType: String, source: String)
    fun eventCancelFilesUpload(numberOfFiles: Int)
    fun eventUploadFileFinished(result: String, retryCount: Int, fileType: String, numberOfJobTrackingRequests: Int)
    fun eventUploadFileError(errorType: String)
    /**
     * Reports retry and success totals for a whole session, while eventUploadFileFinished reports
     * them per file.
     */
    fun eventUploadSessionFinished(totalRetryCount: Int, numberOfSuccessfulFiles: Int, totalNumberOfFiles: Int)
    fun eventUploadNetworkChanged(uploadNetwork: String)
    fun eventUploadTypeChanged(uploadType: String)
    fun eventAppInBackgroundWhileInUploadState(numberOfFiles: Int)
    fun eventChangeSSIDScreen()
    fun eventConnectionLostScreen()
    fun eventDiscoveryScreen()
    fun eventLiveViewScreen()
    fun eventAccountScreenViewOpened()
    fun eventRateApp()
    fun eventVideoRecordingMinutePassed()
    fun eventPromoteToWirelessUser()
    /**
     * The four firmware-update events share a from/to version pair; durationSeconds on completion
     * is an Int count of seconds.
     */
    fun eventFirmwareUpdateStarted(serialNr: String, startingFirmwareVersion: String, targetFirmwareVersion: String, startingPoint: String)
    fun eventFirmwareUpdateFinishedWithError(welreRaSerialNumber: String, firmwareVersionFrom: String, firmwareVersionTo: String, failureReason: String)
    fun eventFirmwareUpdateCompleted(welreRaSerialNumber: String, firmwareVersionFrom: String, firmwareVersionTo: String, durationSeconds: Int)
    fun eventUserCancelledFirmwareUpdate(serialNr: String, startingFirmwareVersion: String, targetFirmwareVersion: String)
    /**
     * The Wi-Fi name change events carry the same battery, serial, charging and camera-type
     * attributes; only the error variant also takes an SSID string.
     */
    fun eventWirelessCameraChangedSSID(batteryLevel: Int, serialNr: String, isBatteryCharging: Boolean, cameraType: String, cameFromDefaultSSID: Boolean)
    fun eventWirelessCameraChangeSSIDCancelled(batteryLevel: Int, serialNr: String, isBatteryCharging: Boolean, cameraType: String)
    fun eventWirelessCameraChangeSSIDError(batteryLevel: Int, serialNr: String, isBatteryCharging: Boolean, cameraType: String, redactedSSID: String)
    fun eventWirelessCameraConnectionError(message: String)
    fun eventWirelessCameraRetryConnection(errorCounter: Int)
    fun eventWirelessCameraConnectionErrorCancel(errorCounter: Int)
    fun eventWirelessCameraConnectionErrorHelp()
    fun eventCameraBleTimeout(batteryLevel: Int, serialNr: String, isBatteryCharging: Boolean, cameraType: String)
    fun eventConnectToWirelessCameraButtonClicked(batteryLevel: Int, serialNr: String, isBatteryCharging: Boolean, cameraType: String)
    fun eventOnboardingSelectedClassicCamera()
    fun eventOnboardingSelectedWirelessCamera()
    fun eventLoginButtonTapped(source: String)
    fun eventLoginSuccessful(email: String, source: String)

    /**
     * The screen an analytics event came from.
     */
    enum class EventSource(val source: String) {
        // Each constant carries its display text in source, for example IMAGE_DETAILS.source is
        // "Image Details"; the source parameters above are plain Strings.
        DASHBOARD("Dashboard"),
        GALLERY("Gallery"),
        IMAGE_DETAILS("Image Details")
    }

}
