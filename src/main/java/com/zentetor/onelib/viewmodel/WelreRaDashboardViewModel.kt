/*
 * Holds the dashboard's connected-camera card state and sends the SSID-change analytics. Dashboard
 * UI events are merged into one state flow through updateCameraState, which changes only the
 * fields given and keeps the rest. saveDeviceName renames the camera's Wi-Fi network and stores
 * the name as the last used SSID. The deviceSSID getter reads that stored name back for the
 * failure event.
 */
package com.zentetor.onelib.viewmodel

import android.app.Application
import androidx.annotation.DrawableRes
import com.zentetor.onelib.GlobalFunctions
import com.zentetor.onelib.compose.ui.domain.event.DashboardCameraUiEvent
import com.zentetor.onelib.compose.ui.domain.state.CameraConnectedUiState
import com.zentetor.onelib.service.AnalyticsService
import com.zentetor.onelib.service.WelreRaCameraService
import com.zentetor.onelib.service.SettingsService
import com.zentetor.uilib.component.fui.compose.domain.UiEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class WelreRaDashboardViewModel(val app: Application) : WelreRaBaseViewModel(app) {

    var settingsService = getService(SettingsService::class.java)
    var welreRaCameraService = getService(WelreRaCameraService::class.java)
    val analyticsService = getService(AnalyticsService::class.java)

    fun onChangeSSIDCancelledAnalyticsEvent (){
        val cameraInfo = welreRaCameraService.flirCamera
        // Reports the current camera's battery, serial number, charging state and type; a missing
        // serial is sent as "empty SN".
        analyticsService.eventWirelessCameraChangeSSIDCancelled(
            cameraInfo.getBatteryPercentage(),
            cameraInfo.getSerialNumber() ?: "empty SN",
            cameraInfo.isCharging,
            cameraInfo.getCameraType()
        )
    }

    fun onChangeSSIDFailedAnalyticsEvent (){
        val cameraInfo = welreRaCameraService.flirCamera
        // Every character that is not an ASCII letter, digit or space becomes X before the name is
        // sent. Example: "Cam-01_é" becomes "CamX01XX".
        val deviceName = Regex("[^A-Za-z0-9 ]").replace(deviceSSID, "X")
        analyticsService.eventWirelessCameraChangeSSIDError(
            cameraInfo.getBatteryPercentage(),
            cameraInfo.getSerialNumber() ?: "empty SN",
            cameraInfo.isCharging,
            cameraInfo.getCameraType(),
            deviceName
        )
    }

    val deviceSSID: String
        get() = settingsService.loadLastUsedSSID()

    fun onChangeSSIDScreenAnalyticsEvent (){
        analyticsService.eventChangeSSIDScreen()
    }

    private val mutableCameraConnectedUiState =
        MutableStateFlow(CameraConnectedUiState())

    val cameraConnectedUiState: StateFlow<CameraConnectedUiState> = mutableCameraConnectedUiState

    override fun onUiEvent(event: UiEvent) {
        // The base implementation is empty, and event types not listed below are ignored.
        super.onUiEvent(event)
        when (event) {
            is DashboardCameraUiEvent.CameraInformationUpdated -> {
                // Marks the camera connected and copies the card fields from the event; any of
                // them that is null keeps its previous value.
                updateCameraState(
                    cameraIsConnected = true,
                    imageResourceId = event.connectedCameraInfo.imageResourceId,
                    batteryPercentageIsLoading = event.connectedCameraInfo.isLoading,
                    batteryPercentageText = event.connectedCameraInfo.batteryPercentageText,
                    batteryPercentageDrawable = event.connectedCameraInfo.batteryPercentageDrawable,
                    cameraTypeText = event.connectedCameraInfo.cameraTypeText
                )
            }

            is DashboardCameraUiEvent.CameraSsidChanged -> {
                updateCameraState(
                    cameraTypeText = event.cameraTypeText
                )
            }

            is DashboardCameraUiEvent.FirmwareUpgradeAvailable -> {
                // The description is built from settings when the event arrives.
                updateCameraState(
                    firmwareUpgradeAvailable = true,
                    firmwareUpgradeDescription = GlobalFunctions.getUpgradeDescription(settingsService)
                )
            }
            is DashboardCameraUiEvent.FirmwareUpgradeFinished -> {
                updateCameraState(
                    firmwareUpgradeAvailable = false,
                )
            }

            is DashboardCameraUiEvent.CameraIsDisconnected -> {
                // Disconnecting clears only the connected and upgrade flags; the battery, type and
                // image fields keep their last values.
                updateCameraState(
                    cameraIsConnected = false,
                    firmwareUpgradeAvailable = false,
                )
            }
        }
    }

    fun saveDeviceName(newDeviceName: String) {
        // The camera is renamed first; if that call throws, the new name is not saved.
        welreRaCameraService.flirCamera.changeWiFiSsid(newDeviceName)
        settingsService.saveLastUsedSSID(newDeviceName)
    }

    private fun updateCameraState(
        batteryPercentageText: String? = null,
        cameraTypeText: String? = null,
        firmwareUpgradeDescription: String? = null,
        batteryPercentageIsLoading: Boolean? = null,
        cameraIsConnected: Boolean? = null,
        firmwareUpgradeAvailable: Boolean? = null,
        @DrawableRes batteryPercentageDrawable: Int? = null,
        @DrawableRes imageResourceId: Int? = null
    ) {
        // A null argument means keep the current value, so this method can never set a field to
        // null. Example: passing only cameraTypeText changes that one field and copies the other
        // seven.
        mutableCameraConnectedUiState.update { currentState ->
            currentState.copy(
                batteryPercentageText = batteryPercentageText
                    ?: currentState.batteryPercentageText,
                cameraTypeText = cameraTypeText ?: currentState.cameraTypeText,
                firmwareUpgradeDescription = firmwareUpgradeDescription
                    ?: currentState.firmwareUpgradeDescription,
                batteryPercentageIsLoading = batteryPercentageIsLoading
                    ?: currentState.batteryPercentageIsLoading,
                cameraIsConnected = cameraIsConnected ?: currentState.cameraIsConnected,
                firmwareUpgradeAvailable = firmwareUpgradeAvailable
                    ?: currentState.firmwareUpgradeAvailable,
                batteryPercentageDrawable = batteryPercentageDrawable
                    ?: currentState.batteryPercentageDrawable,
                imageResourceId = imageResourceId ?: currentState.imageResourceId
            )
        }
    }
}
