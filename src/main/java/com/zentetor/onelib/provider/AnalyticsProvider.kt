/*
 * Turns each callback of the AnalyticsService interface into a FirebaseAnalyticsEvent and hands it
 * to the injected FirebaseAnalyticsService through postEvent. Most methods call buildEvent with a
 * snake_case name and an empty prefix, then chain param calls onto paramsFirebase. A few start
 * from FlirCommonAnalyticsEvent factories instead, and the plain tap and spot events go through
 * logEvent, which always adds the "F1_" name prefix. Every event built by buildEvent or logEvent
 * also carries a GoogleAnalyticsEvent with category "f1_Category" and action "f1_" plus the bare
 * name. The only mutable state is batteryLowReported, which blocks eventBatteryLowAlert until
 * clearBatteryLowReported resets it.
 */
package com.zentetor.onelib.provider

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.zentetor.torteno.service.FirebaseAnalyticsEvent
import com.zentetor.torteno.service.FirebaseAnalyticsService
import com.zentetor.torteno.service.FlirCommonAnalyticsEvent
import com.zentetor.torteno.service.GoogleAnalyticsEvent
import com.zentetor.onelib.GlobalFunctions
import com.zentetor.onelib.service.AnalyticsService
import javax.inject.Inject
import javax.inject.Named

/**
 * Builds analytics events that carry both Firebase and Google Analytics data and posts them
 * through the [FirebaseAnalyticsService].
 */
class AnalyticsProvider @Inject constructor(
    @Named("AppContext") val context: Context,
    commonAnalyticsService: FirebaseAnalyticsService
) : AnalyticsService {

    /**
     * Keeps the injected service under a private name, so every event method posts through this
     * one instance.
     */
    private val analyticsService: FirebaseAnalyticsService = commonAnalyticsService

    /**
     * Ensures the low battery alert is reported only once until it is cleared.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var batteryLowReported: Boolean = false

    /**
     * Posts nothing itself; it only re-arms the guard, so the next eventBatteryLowAlert call posts
     * again.
     */
    override fun clearBatteryLowReported() {
        batteryLowReported = false
    }

    /**
     * This tap event and the three after it carry no parameters; only the name passed to logEvent
     * differs between them.
     */
    override fun eventTapBuyWelreRa() {
        // Routed through logEvent, so this is posted as "F1_TapBuyWelreRa".
        logEvent("TapBuyWelreRa")
    }

    override fun eventTapFlirApps() {
        logEvent("TapFlirApps")
    }

    override fun eventTapGallery() {
        logEvent("TapGallery")
    }

    override fun eventTapMeasurement() {
        logEvent("TapMeasurement")
    }

    override fun eventSwitchGuideToClassic() {
        // With an empty prefix the Firebase name is exactly "switch_guide_to_classic", while the
        // Google Analytics action still becomes "f1_switch_guide_to_classic"; the three
        // parameterless events below follow the same pattern.
        val event = buildEvent("switch_guide_to_classic", "")
        analyticsService.postEvent(event)
    }

    override fun eventSwitchGuideToWireless() {
        val event = buildEvent("switch_guide_to_wireless", "")
        analyticsService.postEvent(event)
    }

    override fun eventManageStorageTapped() {
        val event = buildEvent("cloud_connect_manage_storage_tapped", "")
        analyticsService.postEvent(event)
    }

    override fun eventAccountEditButtonTapped() {
        val event = buildEvent("cloud_connect_edit_button_tapped", "")
        analyticsService.postEvent(event)
    }

    override fun eventUploadEnqueued(
        numberOfFiles: Int,
        fileType: String,
        uploadType: String,
        networkType: String,
        source: String
    ) {
        // All five values go only into paramsFirebase; the Google Analytics half of the event
        // holds nothing but its category and action. The source argument is posted under the key
        // "upload_source".
        val event = buildEvent("cloud_connect_upload_files_enqueued", "")
        event.paramsFirebase.param("number_of_files", numberOfFiles)
            .param("file_type", fileType)
            .param("upload_type", uploadType)
            .param("network_type", networkType)
            .param("upload_source", source)

        analyticsService.postEvent(event)
    }

    override fun eventCancelFilesUpload(numberOfFiles: Int) {
        val event = buildEvent("cloud_connect_cancel_files", "")
        // The file count is posted as an Int under "number_of_files", the same key used by the
        // enqueue and background-while-uploading events.
        event.paramsFirebase.param("number_of_files", numberOfFiles)
        analyticsService.postEvent(event)
    }

    override fun eventUploadFileFinished(
        result: String,
        retryCount: Int,
        fileType: String,
        numberOfJobTrackingRequests: Int
    ) {
        val event = buildEvent("cloud_connect_upload_file_finished", "")
        // Per-file retries are posted under "total_retry_count", the same key the session-finished
        // event uses for its total, so only the event name tells the two apart.
        event.paramsFirebase.param("result", result)
            .param("total_retry_count", retryCount)
            .param("file_type", fileType)
            .param("number_of_job_tracking_requests", numberOfJobTrackingRequests)
        analyticsService.postEvent(event)
    }

    override fun eventUploadFileError(errorType: String) {
        val event = buildEvent("cloud_connect_upload_file_error", "")
        event.paramsFirebase.param("error_type", errorType)
        analyticsService.postEvent(event)
    }

    override fun eventUploadSessionFinished(
        totalRetryCount: Int,
        numberOfSuccessfulFiles: Int,
        totalNumberOfFiles: Int
    ) {
        val event = buildEvent("cloud_connect_upload_session_finished", "")
        // The successful and total counts are separate keys, so a reader can work out failures;
        // for example 8 of 10 means two files did not succeed.
        event.paramsFirebase.param("total_retry_count", totalRetryCount)
            .param("number_of_successful_files", numberOfSuccessfulFiles)
            .param("total_number_of_files", totalNumberOfFiles)
        analyticsService.postEvent(event)
    }

    override fun eventUploadNetworkChanged(uploadNetwork: String) {
        val event = buildEvent("cloud_connect_upload_network_type_changed", "")
        event.paramsFirebase.param("network_type", uploadNetwork)
        analyticsService.postEvent(event)
    }

    override fun eventUploadTypeChanged(uploadType: String) {
        val event = buildEvent("cloud_connect_upload_type_changed", "")
        event.paramsFirebase.param("upload_type", uploadType)
        analyticsService.postEvent(event)
    }

    override fun eventAppInBackgroundWhileInUploadState(numberOfFiles: Int) {
        val event = buildEvent("cloud_connect_background_while_uploading", "")
        event.paramsFirebase.param("number_of_files", numberOfFiles)
        analyticsService.postEvent(event)
    }

    override fun eventChangeSSIDScreen() {
        // All four screen events share the event name "screen_view" and differ only in the literal
        // screen_name value, such as "Change SSID" here or "Live View" below.
        val event = buildEvent("screen_view", "")
        event.paramsFirebase.param("screen_name", "Change SSID")
        analyticsService.postEvent(event)
    }

    override fun eventConnectionLostScreen() {
        val event = buildEvent("screen_view", "")
        event.paramsFirebase.param("screen_name", "Connection error")
        analyticsService.postEvent(event)
    }

    override fun eventDiscoveryScreen() {
        val event = buildEvent("screen_view", "")
        event.paramsFirebase.param("screen_name", "Discovery")
        analyticsService.postEvent(event)
    }

    override fun eventLiveViewScreen() {
        val event = buildEvent("screen_view", "")
        event.paramsFirebase.param("screen_name", "Live View")
        analyticsService.postEvent(event)
    }

    override fun eventAccountScreenViewOpened() {
        val event = buildEvent("account_view_opened", "")
        analyticsService.postEvent(event)
    }

    override fun eventOneTimeCameraConnected(batteryLevel: Int, firmwareVersion: String, cameraSerialNo: String, androidId: String) {
        // Built with an empty prefix, so the Firebase name is "OneTimeCameraConnected" without
        // "F1_", and no key prefix is set before the PascalCase keys.
        val event = buildEvent("OneTimeCameraConnected", "")
        event.paramsFirebase.param("AndroidDeviceId", androidId)
            .param("CameraSerialNo", cameraSerialNo)
            .param("FirmwareVersion", firmwareVersion)
            .param("BatteryLevel", batteryLevel)

        analyticsService.postEvent(event)
    }

    override fun eventCameraOn(
        hotSpotActive: Boolean, coldSpotActive: Boolean, paletteName: String,
        imageMode: String, autoIRScale: Boolean, irScaleShown: Boolean,
        msxAlignmentValue: Float, highGain: Boolean, cameraSerialNo: String,
        isWelreRaCharging: Boolean, spotsNr: Int
    ) {
        // The "F1_" prefix makes the Firebase name "F1_CameraConnected", while buildEvent still
        // sets the Google Analytics action to "f1_CameraConnected". setKeyPrefix("f1_") is the
        // first call in the chain, ahead of every param.
        val event = buildEvent("CameraConnected", "F1_")
        event.paramsFirebase.setKeyPrefix("f1_")
            .param("Palette", paletteName)
            .param("ImageMode", imageMode)
            .param("AutoIRScale", autoIRScale)
            .param("IRScaleShown", irScaleShown)
            .param("MSXAlignment", msxAlignmentValue)
            .param("HighGain", highGain)
            .param("CameraSerialNo", cameraSerialNo)
            .param("WelreRaCharging", isWelreRaCharging)
            .param("SpotsNr", spotsNr)
            .param("HotSpotActive", hotSpotActive)
            .param("ColdSpotActive", coldSpotActive)
        analyticsService.postEvent(event)
    }

    override fun eventMeasurementAddedOrRemoved(
        spotAdded: Boolean, spotRemoved: Boolean,
        coldSpotAdded: Boolean, coldSpotRemoved: Boolean,
        hotSpotAdded: Boolean, hotSpotRemoved: Boolean
    ) {
        // Only the first true flag, in this order, is reported. For example, spotAdded and
        // hotSpotRemoved both true posts only "F1_SpotAdded", and all six false posts nothing.
        if (spotAdded) logEvent("SpotAdded")
        else if (spotRemoved) logEvent("SpotRemoved")
        else if (coldSpotAdded) logEvent("ColdSpotAdded")
        else if (coldSpotRemoved) logEvent("ColdSpotRemoved")
        else if (hotSpotAdded) logEvent("HotSpotAdded")
        else if (hotSpotRemoved) logEvent("HotSpotRemoved")
    }

    override fun eventBatteryLowAlert(sessionMillis: Long) {
        // Reports at most once until clearBatteryLowReported runs. The flag is set before the
        // event is built and posted, so if posting throws, later calls still stay silent.
        if (!batteryLowReported) {
            batteryLowReported = true

            // Posted as "F1_BatteryLowAlert", with the session length as a Long.
            val event = buildEvent("BatteryLowAlert", "F1_")
            event.paramsFirebase.param("LiveViewSessionMillis", sessionMillis)
            analyticsService.postEvent(event)
        }
    }

    override fun eventPictureVideoTaken(
        isVideo: Boolean, paletteName: String,
        imageMode: String, autoIRScale: Boolean, irScaleShown: Boolean,
        msxAlignmentValue: Float, highGain: Boolean, cameraSerialNo: String,
        isWelreRaCharging: Boolean, spotsNr: Int, hotSpotActive: Boolean,
        coldSpotActive: Boolean, recordedMillis: Int
    ) {
        // The event comes from a factory rather than buildEvent, so its name and Google Analytics
        // data are set there. recordedMillis reaches only the video branch; the image branch
        // passes fixed values and none of this method's own arguments.
        val event: FirebaseAnalyticsEvent =
            if (isVideo) {
                FlirCommonAnalyticsEvent.videoSaved(recordedMillis)
            } else {
                FlirCommonAnalyticsEvent.imageSaved(
                    "N/A",
                    false,
                    false,
                    FlirCommonAnalyticsEvent.AnnotationLabel.OFF
                )
            }

        // Adds the same eleven camera-state keys as eventCameraOn, after the same setKeyPrefix
        // call. isVideo itself is not posted as a key; it only decides which factory built the
        // event.
        event.paramsFirebase.setKeyPrefix("f1_")
            .param("Palette", paletteName)
            .param("ImageMode", imageMode)
            .param("AutoIRScale", autoIRScale)
            .param("IRScaleShown", irScaleShown)
            .param("MSXAlignment", msxAlignmentValue)
            .param("HighGain", highGain)
            .param("CameraSerialNo", cameraSerialNo)
            .param("WelreRaCharging", isWelreRaCharging)
            .param("SpotsNr", spotsNr)
            .param("HotSpotActive", hotSpotActive)
            .param("ColdSpotActive", coldSpotActive)
        analyticsService.postEvent(event)
    }

    override fun eventSharePicture(
        fileSize: String, hotSpotActive: Boolean, coldSpotActive: Boolean,
        paletteName: String, imageMode: String, autoIRScale: Boolean,
        irScaleShown: Boolean,
        highGain: Boolean, cameraSerialNo: String, spotsNr: Int
    ) {
        // Unlike the camera-on and capture events, this one has no MSXAlignment or WelreRaCharging
        // keys. It adds a constant IsPicture of true, plus fileSize as the caller's string.
        val event = buildEvent("file_shared", "")
        event.paramsFirebase.setKeyPrefix("f1_")
            .param("IsPicture", true)
            .param("Palette", paletteName)
            .param("ImageMode", imageMode)
            .param("AutoIRScale", autoIRScale)
            .param("IRScaleShown", irScaleShown)
            .param("HighGain", highGain)
            .param("CameraSerialNo", cameraSerialNo)
            .param("SpotsNr", spotsNr)
            .param("HotSpotActive", hotSpotActive)
            .param("ColdSpotActive", coldSpotActive)
            .param("fileSize", fileSize)
        analyticsService.postEvent(event)
    }

    override fun eventShareVideo(fileSize: String, videoDuration: String) {
        // Starts from the shared-link factory with the FILE label rather than buildEvent. The key
        // here is "isVideo", lowercase, while the picture share uses "IsPicture".
        val event =
            FlirCommonAnalyticsEvent.createSharedLink(FlirCommonAnalyticsEvent.SharedLinkLabel.FILE)
        event.paramsFirebase.setKeyPrefix("f1_")
            .param("isVideo", true)
            .param("fileSize", fileSize)
            .param("videoDuration", videoDuration)
        analyticsService.postEvent(event)
    }

    override fun eventRateApp() {
        val event = buildEvent("rate_app_attempt", "")
        analyticsService.postEvent(event)
    }

    override fun eventVideoRecordingMinutePassed() {
        val event = buildEvent("video_recording_minute_passed", "")
        analyticsService.postEvent(event)
    }

    override fun eventPromoteToWirelessUser() {
        val event = buildEvent("promote_to_wireless_user", "")
        analyticsService.postEvent(event)
    }

    override fun eventCameraConnectionSession(
        cameraSerialNr: String,
        cameraType: String,
        sessionMillis: Long
    ) {
        // The factory takes the camera type before the serial, the reverse of this method's
        // parameter order. Long.toInt keeps only the low 32 bits, so a session above Int.MAX_VALUE
        // ms wraps; for example 3_000_000_000L becomes -1_294_967_296.
        val event = FlirCommonAnalyticsEvent.thermalCameraConnectionSession(
            cameraType,
            cameraSerialNr,
            sessionMillis.toInt()
        )
        analyticsService.postEvent(event)
    }

    override fun eventFirmwareUpdateStarted(
        serialNr: String,
        startingFirmwareVersion: String,
        targetFirmwareVersion: String,
        startingPoint: String
    ) {
        // The four firmware events share the serial_number, starting_firmware_version and
        // target_firmware_version keys; only the fourth key, if any, differs.
        val event = buildEvent("firmware_update_started", "")
        event.paramsFirebase.param("serial_number", serialNr)
            .param("starting_firmware_version", startingFirmwareVersion)
            .param("target_firmware_version", targetFirmwareVersion)
            .param("starting_point", startingPoint)
        analyticsService.postEvent(event)
    }

    override fun eventFirmwareUpdateFinishedWithError(
        serialNr: String,
        startingFirmwareVersion: String,
        targetFirmwareVersion: String,
        errorType: String
    ) {
        val event = buildEvent("firmware_update_finished_with_error", "")
        event.paramsFirebase.param("serial_number", serialNr)
            .param("starting_firmware_version", startingFirmwareVersion)
            .param("target_firmware_version", targetFirmwareVersion)
            .param("error_type", errorType)
        analyticsService.postEvent(event)
    }

    override fun eventFirmwareUpdateCompleted(
        serialNr: String,
        startingFirmwareVersion: String,
        targetFirmwareVersion: String,
        duration: Int
    ) {
        // The event name "firmware_update_finished_successfully" differs from the method name. The
        // duration Int is passed through as given, in whatever unit the caller uses.
        val event = buildEvent("firmware_update_finished_successfully", "")
        event.paramsFirebase.param("serial_number", serialNr)
            .param("starting_firmware_version", startingFirmwareVersion)
            .param("target_firmware_version", targetFirmwareVersion)
            .param("duration", duration)
        analyticsService.postEvent(event)
    }

    override fun eventUserCancelledFirmwareUpdate(
        serialNr: String,
        startingFirmwareVersion: String,
        targetFirmwareVersion: String
    ) {
        val event = buildEvent("firmware_update_finished_user_cancel", "")
        event.paramsFirebase.param("serial_number", serialNr)
            .param("starting_firmware_version", startingFirmwareVersion)
            .param("target_firmware_version", targetFirmwareVersion)
        analyticsService.postEvent(event)
    }

    override fun eventWirelessCameraChangedSSID(
        batteryLevel: Int,
        serialNr: String,
        isBatteryCharging: Boolean,
        cameraType: String,
        cameFromDefaultSSID: Boolean
    ) {
        // These four keys (battery_level, serial_number, battery_charging, camera_type) are also
        // used by the cancel, error, BLE-timeout and connect-button events below.
        val event = buildEvent("wireless_camera_changed_ssid", "")
        event.paramsFirebase.param("battery_level", batteryLevel)
            .param("serial_number", serialNr)
            .param("battery_charging", isBatteryCharging)
            .param("camera_type", cameraType)
        analyticsService.postEvent(event)
    }

    override fun eventWirelessCameraChangeSSIDCancelled(
        batteryLevel: Int,
        serialNr: String,
        isBatteryCharging: Boolean,
        cameraType: String
    ) {
        val event = buildEvent("wireless_camera_changed_ssid_cancelled", "")
        event.paramsFirebase.param("battery_level", batteryLevel)
            .param("serial_number", serialNr)
            .param("battery_charging", isBatteryCharging)
            .param("camera_type", cameraType)
        analyticsService.postEvent(event)
    }

    override fun eventWirelessCameraChangeSSIDError(
        batteryLevel: Int,
        serialNr: String,
        isBatteryCharging: Boolean,
        cameraType: String,
        redactedSSID: String
    ) {
        val event = buildEvent("wireless_camera_changed_ssid_error", "")
        event.paramsFirebase.param("battery_level", batteryLevel)
            .param("serial_number", serialNr)
            .param("battery_charging", isBatteryCharging)
            .param("camera_type", cameraType)
        analyticsService.postEvent(event)
    }

    override fun eventWirelessCameraConnectionError(message: String) {
        // The caller's message string is posted verbatim under "error_message".
        val event = buildEvent("wireless_camera_connection_error", "")
        event.paramsFirebase.param("error_message", message)
        analyticsService.postEvent(event)
    }

    override fun eventWirelessCameraRetryConnection(errorCounter: Int) {
        // The retry and cancel events both use the key "error_counter", so the count stays
        // comparable across them.
        val event = buildEvent("wireless_camera_connection_error_retry", "")
        event.paramsFirebase.param("error_counter", errorCounter)
        analyticsService.postEvent(event)
    }

    override fun eventWirelessCameraConnectionErrorCancel(errorCounter: Int) {
        val event = buildEvent("wireless_camera_connection_error_cancel", "")
        event.paramsFirebase.param("error_counter", errorCounter)
        analyticsService.postEvent(event)
    }

    override fun eventWirelessCameraConnectionErrorHelp() {
        val event = buildEvent("wireless_camera_connection_error_help", "")
        analyticsService.postEvent(event)
    }

    override fun eventCameraBleTimeout(
        batteryLevel: Int,
        serialNr: String,
        isBatteryCharging: Boolean,
        cameraType: String
    ) {
        val event = buildEvent("camera_ble_timedout", "")
        event.paramsFirebase.param("battery_level", batteryLevel)
            .param("serial_number", serialNr)
            .param("battery_charging", isBatteryCharging)
            .param("camera_type", cameraType)
        analyticsService.postEvent(event)
    }

    override fun eventConnectToWirelessCameraButtonClicked(
        batteryLevel: Int,
        serialNr: String,
        isBatteryCharging: Boolean,
        cameraType: String
    ) {
        val event = buildEvent("connect_wireless_camera_button_tapped", "")
        event.paramsFirebase.param("battery_level", batteryLevel)
            .param("serial_number", serialNr)
            .param("battery_charging", isBatteryCharging)
            .param("camera_type", cameraType)
        analyticsService.postEvent(event)
    }

    override fun eventOnboardingSelectedClassicCamera() {
        val event = buildEvent("onboarding_selected_classic_camera", "")
        analyticsService.postEvent(event)
    }

    override fun eventOnboardingSelectedWirelessCamera() {
        val event = buildEvent("onboarding_selected_wireless_camera", "")
        analyticsService.postEvent(event)
    }

    override fun eventLoginButtonTapped(source: String) {
        val event = buildEvent("cloud_connect_login_button_tapped", "")
        // The caller's source is posted under "origin_source", while the successful-login event
        // below uses "login_source".
        event.paramsFirebase.param("origin_source", source)
        analyticsService.postEvent(event)
    }

    override fun eventLoginSuccessful(email: String, source: String) {
        // Both the email and the source are posted as plain string params in a single chain.
        val event = buildEvent("cloud_connect_login_event_successful", "")
        event.paramsFirebase.param("email", email)
            .param("login_source", source)
        analyticsService.postEvent(event)
    }

    override fun eventImageDetailsSession(sessionMillis: Int) {
        // Both session events pass the Int milliseconds straight to FlirCommonAnalyticsEvent
        // factories and add nothing themselves.
        val event = FlirCommonAnalyticsEvent.libraryImageDetailSession(sessionMillis)
        analyticsService.postEvent(event)
    }

    override fun eventEditImageSession(sessionMillis: Int) {
        val event = FlirCommonAnalyticsEvent.editImageViewSession(sessionMillis)
        analyticsService.postEvent(event)
    }

    override fun eventPictureEdited(
        oldPaletteName: String?, newPaletteName: String?, oldFusionModeName: String?,
        newFusionModeName: String?, oldSpotsCount: Int?, newSpotsCount: Int?,
        spotsPositionChanged: Boolean,
        hotSpotActivated: Boolean, hotSpotDeactivated: Boolean,
        coldSpotActivated: Boolean, coldSpotDeactivated: Boolean,
        oldMinIRScale: Float?, newMinIRScale: Float?,
        oldMaxIRScale: Float?, newMaxIRScale: Float?,
        cameraSerialNo: String
    ) {
        // Only fields that changed produce keys. All keys are added after setKeyPrefix("f1_"), as
        // in the other camera-state events.
        val event = buildEvent("image_edited", "")
        event.paramsFirebase.setKeyPrefix("f1_")

        // Each value pair is only reported when both the old and the new value are known
        GlobalFunctions.ifNotNull(oldPaletteName, newPaletteName) {
            // Compares the strings by value. For example, "Iron" to "Rainbow" gives paletteChanged
            // = "Iron -> Rainbow", and two equal names add no key.
            if (oldPaletteName != newPaletteName) {
                event.paramsFirebase.param("paletteChanged", "$oldPaletteName -> $newPaletteName")
            }
        }
        GlobalFunctions.ifNotNull(oldFusionModeName, newFusionModeName) {
            if (oldFusionModeName != newFusionModeName) {
                event.paramsFirebase.param("fusionModeChanged", "$oldFusionModeName -> $newFusionModeName")
            }
        }
        GlobalFunctions.ifNotNull(oldSpotsCount, newSpotsCount) {
            // Int? is compared by value, so 2 to 3 gives "2 -> 3", and 3 to 3 adds nothing.
            if (oldSpotsCount != newSpotsCount) {
                event.paramsFirebase.param("spotsCountChanged", "$oldSpotsCount -> $newSpotsCount")
            }
        }
        // Each flag adds its own key only when true, so a missing key means false. Unlike
        // eventMeasurementAddedOrRemoved, several of these can appear in one event.
        if (spotsPositionChanged) {
            event.paramsFirebase.param("spotsPositionChanged", true)
        }
        if (hotSpotActivated) {
            event.paramsFirebase.param("hotSpotActivated", true)
        }
        if (hotSpotDeactivated) {
            event.paramsFirebase.param("hotSpotDeactivated", true)
        }
        if (coldSpotActivated) {
            event.paramsFirebase.param("coldSpotActivated", true)
        }
        if (coldSpotDeactivated) {
            event.paramsFirebase.param("coldSpotDeactivated", true)
        }
        GlobalFunctions.ifNotNull(oldMinIRScale, newMinIRScale) {
            // Float values are compared by value and written through the string template. For
            // example, 20.0 to 25.5 gives "20.0 -> 25.5".
            if (oldMinIRScale != newMinIRScale) {
                event.paramsFirebase.param("minIRScaleChanged", "$oldMinIRScale -> $newMinIRScale")
            }
        }
        GlobalFunctions.ifNotNull(oldMaxIRScale, newMaxIRScale) {
            if (oldMaxIRScale != newMaxIRScale) {
                event.paramsFirebase.param("maxIRScaleChanged", "$oldMaxIRScale -> $newMaxIRScale")
            }
        }

        // Always added, even when nothing changed, so an event holding only cameraSerialNo means
        // none of the tracked fields differed.
        event.paramsFirebase.param("cameraSerialNo", cameraSerialNo)

        analyticsService.postEvent(event)
    }

    companion object {
        /**
         * The prefix affects only the Firebase name; the Google Analytics action always uses the
         * bare name. ("CameraConnected", "F1_") gives "F1_CameraConnected" and
         * "f1_CameraConnected", while ("rate_app_attempt", "") gives "rate_app_attempt" and
         * "f1_rate_app_attempt".
         */
        private fun buildEvent(eventName: String, prefix: String): FirebaseAnalyticsEvent {
            return FirebaseAnalyticsEvent(
                prefix + eventName,
                GoogleAnalyticsEvent(
                    category = "f1_Category",
                    action = "f1_"+eventName
                )
            )
        }
    }

    /**
     * Builds the same pair as buildEvent(eventName, "F1_") would, then posts it at once with no
     * params. For example, "SpotAdded" becomes "F1_SpotAdded" with action "f1_SpotAdded".
     */
    @VisibleForTesting
    fun logEvent(eventName: String) {
        val event = FirebaseAnalyticsEvent(
            "F1_$eventName",
            GoogleAnalyticsEvent(
                category = "f1_Category",
                action = "f1_$eventName"
            )
        )
        analyticsService.postEvent(event)
    }
}
