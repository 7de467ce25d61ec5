/*
 * Contract for the app's Mixpanel events, grouped by area: onboarding and permissions, camera
 * selection and connection, screens viewed, account, and image or video actions. Most events take
 * no arguments. Events tied to a screen take a plain String eventContext, where the text of an
 * EventContext constant fits.
 */
package com.zentetor.onelib.service

import com.zentetor.onelib.model.ConnectedCameraInfo
import com.zentetor.onelib.model.ConnectedCameraSettings

/**
 * Product analytics events (Mixpanel). One instance is shared by the whole app.
 */
interface MixPanelAnalyticsService {

    /**
     * The screen an event was raised from, sent as the event's context property.
     */
    enum class EventContext(val eventContext: String) {
        /**
         * Each constant carries the text that is sent rather than its name, so renaming a constant
         * leaves the recorded value unchanged.
         */
        ONBOARDING("Onboarding"),
        CONNECT_CAMERA("Connect Camera"),
        DASHBOARD("Dashboard"),
        IMAGE_DETAILS("Image Details")
    }

    fun eventOnboardingStarted()
    fun eventOnboardingCompleted()
    fun eventTermsViewed()
    fun eventTermsAccepted()
    fun eventStoreOpened()
    /**
     * Both arguments default to null, so a caller can pass just one of them.
     */
    fun permissionsUpdated(locationPermission: Boolean? = null, storageGranted: Boolean? = null)

    fun eventCameraSelectViewed()
    fun eventCameraSelectSkipped()
    fun eventCameraSelected(eventContext: String, cameraConnectionType: String)
    fun eventConnectInstructionsViewed(eventContext: String)
    fun eventConnectToWirelessCameraButtonClicked(
        cameraType: String,
        wirelessCameraType: String?,
        firmwareVersion: String,
        serialNumber: String?
    )
    fun eventCameraConnected(cameraInfo: ConnectedCameraInfo)
    /**
     * oldSignalStrength is nullable, so a first reading with no earlier value can still be sent.
     */
    fun eventCameraSignalStrength(oldSignalStrength: String?, newSignalStrength: String)
    fun eventCameraUpdated(
        cameraType: String,
        cameraConnectionType: String,
        firmwareVersion: String,
        serialNumber: String?
    )
    /**
     * Takes both the camera info and its settings; later changes send only the settings.
     */
    fun eventLiveViewViewed(cameraInfo: ConnectedCameraInfo, cameraSettings: ConnectedCameraSettings)
    fun eventLiveViewSettingsChanged(cameraSettings: ConnectedCameraSettings)

    fun eventAppsViewed()
    fun eventSettingsViewed()
    fun eventHelpViewed()
    fun eventInfoViewed()
    fun eventDeviceInformationViewed()
    fun eventGuidanceDashbordViewed(eventContext: String)

    fun eventAccountViewed()
    fun eventSignInClicked(eventContext: String)
    fun eventUserSignedIn(eventContext: String, success: Boolean)
    fun eventUserSignedOut()

    fun eventImageViewed()
    fun eventImageEdited()
    fun eventImageSaved()
    fun eventImageShared()
    fun eventImageUploaded()
    fun eventVideoCaptured()
    fun eventVideoViewed()
    fun eventVideoShared()
    fun eventVideoUploaded()
}
