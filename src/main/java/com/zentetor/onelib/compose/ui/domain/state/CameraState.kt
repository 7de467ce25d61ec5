/*
 * Tracks a camera's battery level, connection and charging state, alongside a nested
 * signal-strength UI state.
 */
package com.zentetor.onelib.compose.ui.domain.state

import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirCamera

/**
 * batteryPercentage defaults to -1 and chargingState to null; only signalStrengthUiState is
 * read-only.
 */
data class CameraState (
    var batteryPercentage: Int = -1,
    var cameraConnected: Boolean = false,
    var chargingState: FlirCamera.BatteryState? = null,
    val signalStrengthUiState: SignalStrengthUiState = SignalStrengthUiState()
)
