package com.zentetor.onelib.ui

import androidx.annotation.DrawableRes

/**
 * Both drawable ids may be null, so consumers must handle a missing image.
 */
data class ConnectedCameraDetails(
    @DrawableRes val imageResourceId: Int?,
    val batteryPercentageText: String,
    @DrawableRes val batteryPercentageDrawable: Int?,
    /** Text that denotes the model of the camera. */
    val cameraTypeText: String,
    val isLoading: Boolean
) {
}
