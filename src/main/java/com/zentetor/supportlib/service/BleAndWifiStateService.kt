package com.zentetor.supportlib.service

/**
 * [BleAndWifiStateService] is responsible for listening to the network state changes.
 */
interface BleAndWifiStateService {
    /**
     * Determines whether BLE network is enabled or not
     */
    val isBleEnabled: Boolean
    /**
     * Determines whether WIFI network is enabled or not
     */
    val isWifiEnabled: Boolean


    /**
     * Start listening to network changes.
     * In the case of any state change, the passed [listener] will be notified
     *
     * @param listener representing a [BleAndWifiStateChangedListener] to be notified
     */
    fun startToListenToBleAndWifiStateChanges(listener: BleAndWifiStateChangedListener)

    /**
     * Stop listening to network state changes.
     * The registered [BleAndWifiStateChangedListener] will not be notified anymore
     */
    fun stopListening()
}
