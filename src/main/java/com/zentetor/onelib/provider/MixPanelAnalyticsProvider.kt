/*
 * Sends each product event to Mixpanel under one fixed name through track, which builds a JSON
 * object from name/value pairs and skips null values. Camera info and live view settings have
 * shared property arrays that several events spread in with the spread operator. Events with no
 * arguments are sent with an empty property object.
 */
package com.zentetor.onelib.provider

import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.zentetor.onelib.model.ConnectedCameraInfo
import com.zentetor.onelib.model.ConnectedCameraSettings
import com.zentetor.onelib.service.MixPanelAnalyticsService
import org.json.JSONObject

/**
 * Sends the app's product events to Mixpanel, each with its properties.
 */
class MixPanelAnalyticsProvider(private val mixpanel: MixpanelAPI) : MixPanelAnalyticsService {

    private fun track(event: String, vararg properties: Pair<String, Any?>) {
        val json = JSONObject()
        // Null values leave their key out entirely, e.g. permissionsUpdated(true, null) sends only
        // "Location": true.
        properties.forEach { (key, value) -> if (value != null) json.put(key, value) }
        mixpanel.track(event, json)
    }

    /**
     * Four properties; any null field is dropped by track.
     */
    private fun cameraInfoProperties(info: ConnectedCameraInfo) = arrayOf(
        "Camera Model" to info.cameraModel,
        "Camera Type" to info.cameraType,
        "Firmware Version" to info.cameraFirmwareVersion,
        "Serial Number" to info.cameraSerialNumber
    )

    /**
     * Ten properties, sent with the live view events.
     */
    private fun cameraSettingsProperties(settings: ConnectedCameraSettings) = arrayOf(
        "IR Scale" to settings.irScale,
        "IR Scale State" to settings.irScaleState,
        "Palette" to settings.palette,
        "Measurement Spots" to settings.measurementSpots,
        "Cold Spot" to settings.coldSpotActive,
        "Hot Spot" to settings.hotSpotActive,
        "Image Mode" to settings.imageMode,
        "Temperature Range" to settings.temperatureRange,
        "Emissivity" to settings.emissivity,
        "VividIR Mode" to settings.vividIrMode
    )

    override fun eventOnboardingStarted() = track("Onboarding Started")

    override fun eventOnboardingCompleted() = track("Onboarding Completed")

    override fun eventTermsViewed() = track("Terms Viewed")

    override fun eventTermsAccepted() = track("Terms Accepted")

    override fun eventStoreOpened() = track("Store Opened")

    /**
     * Either permission may be null and is then missing from the event.
     */
    override fun permissionsUpdated(locationPermission: Boolean?, storageGranted: Boolean?) =
        track("Permissions Updated", "Location" to locationPermission, "Storage" to storageGranted)

    override fun eventCameraSelectViewed() = track("Camera Select Viewed")

    override fun eventCameraSelectSkipped() = track("Camera Select Skipped")

    /**
     * Both strings are non-null, so both properties are always sent.
     */
    override fun eventCameraSelected(eventContext: String, cameraConnectionType: String) =
        track("Camera Selected", "Context" to eventContext, "Connection Type" to cameraConnectionType)

    override fun eventConnectInstructionsViewed(eventContext: String) =
        track("Connect Instructions Viewed", "Context" to eventContext)

    /**
     * The wireless type and serial number may be null and are then left out; camera type and
     * firmware version are always sent.
     */
    override fun eventConnectToWirelessCameraButtonClicked(
        cameraType: String,
        wirelessCameraType: String?,
        firmwareVersion: String,
        serialNumber: String?
    ) = track(
        "Connect To Wireless Camera Clicked",
        "Camera Type" to cameraType,
        "Wireless Camera Type" to wirelessCameraType,
        "Firmware Version" to firmwareVersion,
        "Serial Number" to serialNumber
    )

    /**
     * Sends only the four camera info properties.
     */
    override fun eventCameraConnected(cameraInfo: ConnectedCameraInfo) =
        track("Camera Connected", *cameraInfoProperties(cameraInfo))

    /**
     * The old strength may be null and is then omitted; the new one is always present.
     */
    override fun eventCameraSignalStrength(oldSignalStrength: String?, newSignalStrength: String) =
        track("Camera Signal Strength", "Old" to oldSignalStrength, "New" to newSignalStrength)

    /**
     * Only the serial number can be missing from this event.
     */
    override fun eventCameraUpdated(
        cameraType: String,
        cameraConnectionType: String,
        firmwareVersion: String,
        serialNumber: String?
    ) = track(
        "Camera Updated",
        "Camera Type" to cameraType,
        "Connection Type" to cameraConnectionType,
        "Firmware Version" to firmwareVersion,
        "Serial Number" to serialNumber
    )

    /**
     * Both arrays are spread into one event; their keys do not overlap, so up to fourteen
     * properties are sent.
     */
    override fun eventLiveViewViewed(cameraInfo: ConnectedCameraInfo, cameraSettings: ConnectedCameraSettings) =
        track("Live View Viewed", *cameraInfoProperties(cameraInfo), *cameraSettingsProperties(cameraSettings))

    /**
     * Only the ten settings properties, without camera info.
     */
    override fun eventLiveViewSettingsChanged(cameraSettings: ConnectedCameraSettings) =
        track("Live View Settings Changed", *cameraSettingsProperties(cameraSettings))

    override fun eventAppsViewed() = track("Apps Viewed")

    override fun eventSettingsViewed() = track("Settings Viewed")

    override fun eventHelpViewed() = track("Help Viewed")

    override fun eventInfoViewed() = track("Info Viewed")

    override fun eventDeviceInformationViewed() = track("Device Information Viewed")

    /**
     * The event name is spelled differently from the method name; the event name is what Mixpanel
     * receives.
     */
    override fun eventGuidanceDashbordViewed(eventContext: String) =
        track("Guidance Dashboard Viewed", "Context" to eventContext)

    override fun eventAccountViewed() = track("Account Viewed")

    override fun eventSignInClicked(eventContext: String) = track("Sign In Clicked", "Context" to eventContext)

    /**
     * Success is a non-null Boolean, so it is always sent, false included.
     */
    override fun eventUserSignedIn(eventContext: String, success: Boolean) =
        track("User Signed In", "Context" to eventContext, "Success" to success)

    override fun eventUserSignedOut() = track("User Signed Out")

    /**
     * The image and video events that follow carry no properties.
     */
    override fun eventImageViewed() = track("Image Viewed")

    override fun eventImageEdited() = track("Image Edited")

    override fun eventImageSaved() = track("Image Saved")

    override fun eventImageShared() = track("Image Shared")

    override fun eventImageUploaded() = track("Image Uploaded")

    override fun eventVideoCaptured() = track("Video Captured")

    override fun eventVideoViewed() = track("Video Viewed")

    override fun eventVideoShared() = track("Video Shared")

    /**
     * Like the other media events, an upload is recorded by name alone, with nothing saying which
     * file or where it went.
     */
    override fun eventVideoUploaded() = track("Video Uploaded")
}
