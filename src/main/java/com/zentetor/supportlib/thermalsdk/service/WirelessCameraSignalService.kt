package com.zentetor.supportlib.thermalsdk.service

/**
 * The service used to check the signal strength of a Wireless Camera
 */
interface WirelessCameraSignalService{
    /**
     * Readings go to the listener rather than being returned; stopListening ends the checking.
     */
    fun startCheckingSignalStrength(serialNumber: String, onSignalReceivedListener: OnSignalReceivedListener)
    fun stopListening()
}
