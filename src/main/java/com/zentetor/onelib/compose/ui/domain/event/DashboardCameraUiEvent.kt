/*
 * Events the dashboard camera UI receives: three data-free objects signal disconnection or
 * firmware upgrade state, and two classes carry the new camera type text or updated camera
 * details.
 */
package com.zentetor.onelib.compose.ui.domain.event

import com.zentetor.onelib.ui.ConnectedCameraDetails
import com.zentetor.uilib.component.fui.compose.domain.UiEvent

sealed class DashboardCameraUiEvent : UiEvent() {
    object CameraIsDisconnected : DashboardCameraUiEvent()
    object FirmwareUpgradeAvailable : DashboardCameraUiEvent()
    object FirmwareUpgradeFinished : DashboardCameraUiEvent()
    data class CameraSsidChanged(val cameraTypeText: String) : DashboardCameraUiEvent()
    data class CameraInformationUpdated(val connectedCameraInfo: ConnectedCameraDetails) :
        DashboardCameraUiEvent()
}
