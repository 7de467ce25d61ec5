/*
 * Pairs the wireless camera's signal strength, null until known, with muted and hidden flags kept
 * separately for the low and very low levels.
 */
package com.zentetor.onelib.compose.ui.domain.state

import com.zentetor.supportlib.thermalsdk.enums.WirelessCameraSignalStrength

data class SignalStrengthUiState(
    val signalStrength: WirelessCameraSignalStrength? = null,
    val lowSignalMuted: Boolean = false,
    val veryLowSignalMuted: Boolean = false,
    val lowSignalHidden: Boolean = false,
    val veryLowSignalHidden: Boolean = false,
)
