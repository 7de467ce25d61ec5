/*
 * Immutable firmware update state: dialog and indicator flags plus optional camera serial and new
 * version.
 */
package com.zentetor.onelib.compose.ui.domain.state

data class FirmwareUiState(
    val showUpdateDialog: Boolean = false,
    val showUpdateAvailableIndicator: Boolean = false,
    val cameraSerialNr: String? = null,
    val newFirmwareVersion: String? = null,
)
