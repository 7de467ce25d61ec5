package com.zentetor.onelib.compose.ui.imagedetails

/**
 * Map camera zoom; larger values show a smaller area.
 */
const val MAP_CAMERA_ZOOM = 15.0f
