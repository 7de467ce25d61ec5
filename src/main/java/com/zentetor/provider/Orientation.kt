/*
 * Rotation angles in degrees for each device orientation, kept separately for live view, capture
 * and touch.
 */
package com.zentetor.provider

enum class Orientation(
    val liveRotation: Float,
    val captureRotation: Float,
    val touchRotation: Float
) {
    PORTRAIT(0f, 0f, 0f),
    INVERSE_PORTRAIT(180f, 180f, 180f),
    LANDSCAPE_RIGHT_SIDE_UP(90f, 270f, 0f),
    LANDSCAPE_LEFT_SIDE_UP(270f, 90f, 0f),
}
