/*
 * Holds the remote-control flag, camera name, serial number and drawable shown for a device, each
 * with a default.
 */
package com.zentetor.uilib.component.fui.compose.domain.state

import com.zentetor.uilib.R

data class DeviceDetailsUiState(
    val hasRemoteControlSupport: Boolean = true,
    val cameraName: String = "Camera Name",
    val cameraSerialNumber: String = "n/a",
    val cameraDrawableId: Int = R.drawable.devices_unknown
)
