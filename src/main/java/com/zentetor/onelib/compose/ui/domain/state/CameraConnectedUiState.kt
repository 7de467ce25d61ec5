/*
 * Immutable display state for a connected camera: label texts, loading and availability flags, and
 * optional drawable resource ids.
 */
package com.zentetor.onelib.compose.ui.domain.state

/**
 * Strings default to empty, flags to false and both resource ids to null.
 */
data class CameraConnectedUiState (
    val batteryPercentageText: String = "",
    val cameraTypeText: String = "",
    val firmwareUpgradeDescription: String = "",
    val batteryPercentageIsLoading: Boolean = false,
    val cameraIsConnected: Boolean = false,
    val firmwareUpgradeAvailable: Boolean = false,
    val batteryPercentageDrawable: Int? = null,
    val imageResourceId: Int? = null
)
