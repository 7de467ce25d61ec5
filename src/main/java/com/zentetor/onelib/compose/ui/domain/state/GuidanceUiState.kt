/*
 * Holds guidance flags: navigation visible by default, alignment and measurements unselected, no
 * PDF report loading.
 */
package com.zentetor.onelib.compose.ui.domain.state

data class GuidanceUiState(
    val isNavigationVisible: Boolean = true,
    val isAlignmentSelected: Boolean = false,
    val isMeasurementsSelected: Boolean = false,
    val isLoadingPdfReport: Boolean = false,
)
