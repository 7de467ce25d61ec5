/*
 * Defines the closed set of events the live-view screen can receive, all subtypes of UiEvent.
 * Signals without payload are singleton data objects, and events that carry values hold them as
 * data-class fields. Because the class is sealed, a when over LiveViewUIEvent can be exhaustive.
 */
package com.zentetor.onelib.compose.ui.domain.event

import com.zentetor.supportlib.thermalsdk.enums.FlirUnit
import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraItem
import com.zentetor.uilib.component.fui.compose.domain.UiEvent

sealed class LiveViewUIEvent : UiEvent() {

    data object Connected : LiveViewUIEvent()
    /**
     * Disconnected() equals Disconnected(true, false), so the no-argument form asks for a camera
     * scan and reports no cancelled dialog.
     */
    data class Disconnected(val shouldScanForCameras: Boolean = true, val userCancelledNativeWifiConnectionDialog: Boolean = false) : LiveViewUIEvent()
    data class TryToConnectToCameraAndShowStream(val cameraItem: CameraItem) : LiveViewUIEvent()
    data object ConnectedToCamerasWifi : LiveViewUIEvent()
    data object DiscoveryStopped : LiveViewUIEvent()
    data object CloudUserRetrieved : LiveViewUIEvent()
    data class ShowFirmwareUpdateDialog(val cameraSerialNr: String, val newFirmwareVersion: String) : LiveViewUIEvent()
    /**
     * Carries the unit that temperatures are loaded in.
     */
    data class UpdateCameraTempRange(val loadTemperatureUnit: FlirUnit) : LiveViewUIEvent()
    data class CreatingPdfReportEvent(val loading: Boolean) : LiveViewUIEvent()
    data class OnLowSignalPopupClicked(val dontShowAgain: Boolean) : LiveViewUIEvent()
    data class OnVeryLowSignalPopupClicked(val dontShowAgain: Boolean) : LiveViewUIEvent()
    data object FirmwareUpdateAvailable : LiveViewUIEvent()
    data object OnGuidanceMeasurementsClicked : LiveViewUIEvent()
    data object OnGuidanceAlignmentClicked : LiveViewUIEvent()

}
