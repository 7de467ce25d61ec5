@file:JvmName("CameraIdentityKt")

package com.zentetor.supportlib.thermalsdk.model.wrapper

/**
 * Shown in place of any SSID of the form "WELRERA_" plus six characters.
 */
const val DEFAULT_EDGE_CAMERA_SSID = "Flir Edge"
