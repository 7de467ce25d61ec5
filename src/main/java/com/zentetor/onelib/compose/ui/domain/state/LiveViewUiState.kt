/*
 * Gathers the live view's camera connection, scanning, temperature unit, cloud user and photo
 * capture state in one data class, nesting firmware and guidance sub-states so a single copy can
 * update them together.
 */
package com.zentetor.onelib.compose.ui.domain.state

import com.zentetor.onelib.provider.WelreRaCameraProvider
import com.zentetor.onelib.viewmodel.DiscoveryMode
import com.zentetor.supportlib.thermalsdk.enums.FlirUnit
import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraIdentity

/**
 * By default no camera is connected or connecting, no identity, unit or discovery mode is set, and
 * the capture result is SUCCESS.
 */
data class LiveViewUiState(
    val isConnectingToCamera: Boolean = false,
    val isConnectedToWirelessCameraWifi: Boolean = false,
    val isConnectedToCamera: Boolean = false,
    var currentCameraIdentity: CameraIdentity? = null,
    val shouldScanForCameras: Boolean = false,
    val currentTemperatureRangeUnit: FlirUnit? = null,
    val isCloudUserRetrieved: Boolean = false,
    val firmwareUiState: FirmwareUiState = FirmwareUiState(),
    val guidanceUiState: GuidanceUiState = GuidanceUiState(),
    var discoveryMode: DiscoveryMode? = null,
    val capturePhotoResult: WelreRaCameraProvider.CapturePhotoResult = WelreRaCameraProvider.CapturePhotoResult.SUCCESS,
)
