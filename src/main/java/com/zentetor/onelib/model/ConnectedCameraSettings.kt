package com.zentetor.onelib.model

/**
 * Settings of a currently connected camera.
 * All settings are nullable to handle cases where certain settings
 * might not be available.
 */
data class ConnectedCameraSettings(
    /**
     * Infrared scale setting
     */
    val irScale: String? = null,
    
    /**
     * State of the infrared scale
     */
    val irScaleState: String? = null,
    
    /**
     * Color palette setting
     */
    val palette: String? = null,

    /**
     * Number of measurement spots
     */
    val measurementSpots : Int? = null,

    /**
     * Coldest point spot active
     */
    val coldSpotActive: Boolean? = null,

    /**
     * Hottest point spot active
     */
    val hotSpotActive: Boolean? = null,
    
    /**
     * Image mode setting
     */
    val imageMode: String? = null,
    
    /**
     * Temperature range setting
     */
    val temperatureRange: String? = null,
    
    /**
     * Emissivity setting
     */
    val emissivity: String? = null,

    /**
     * VividIR mode setting
     */
    val vividIrMode: String? = null,
    
)
