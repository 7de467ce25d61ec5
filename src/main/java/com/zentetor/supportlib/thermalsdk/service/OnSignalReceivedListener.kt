package com.zentetor.supportlib.thermalsdk.service

import com.zentetor.supportlib.thermalsdk.enums.WirelessCameraSignalStrength

/**
 * Interface used for receiving the Wireless Camera sub network signal strength
 */
interface OnSignalReceivedListener {
    /**
     * signalStrength is nullable, so implementations must handle a null reading.
     */
    fun onSignalReceived(signalStrength: WirelessCameraSignalStrength?)
}
