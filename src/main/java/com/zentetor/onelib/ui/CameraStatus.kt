/*
 * Mutable holder for camera connection, battery state and feature set; every field defaults to
 * disconnected or null.
 */
package com.zentetor.onelib.ui

import com.zentetor.torteno.model.options.FeatureSet
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirCamera

class CameraStatus(
    var cameraConnected: Boolean = false,
    var chargingState: FlirCamera.BatteryState? = null,
    var cameraType: FeatureSet? = null
)
