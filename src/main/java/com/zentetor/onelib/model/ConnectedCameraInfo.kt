package com.zentetor.onelib.model

/**
 * Information about a currently connected camera.
 * Contains basic camera identification details.
 */
data class ConnectedCameraInfo(
    /**
     * Model name of the connected camera
     */
    val cameraModel: String,
    
    /**
     * Type of camera
     */
    val cameraType: String,
    
    /**
     * Firmware version of the connected camera
     */
    val cameraFirmwareVersion: String?,
    
    /**
     * Serial number of the connected camera
     */
    val cameraSerialNumber: String?
)
