/*
 * Gives each device orientation its rotation in degrees for the live view, captures and touches.
 */
package com.zentetor.torteno.provider

enum class Orientation(
    val liveRotation: Float,
    val captureRotation: Float,
    val touchRotation: Float
) {
    PORTRAIT(0.0f, 0.0f, 0.0f),
    INVERSE_PORTRAIT(180.0f, 180.0f, 180.0f),
    /**
     * In landscape, the capture rotation runs opposite to the live and touch ones: 270 against 90.
     */
    LANDSCAPE_RIGHT_SIDE_UP(90.0f, 270.0f, 90.0f),
    LANDSCAPE_LEFT_SIDE_UP(270.0f, 90.0f, 270.0f);
}
