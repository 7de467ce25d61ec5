package com.zentetor.supportlib.service

/**
 * A listener to be executed when changes happen to the network state.
 */
interface BleAndWifiStateChangedListener {
    /**
     * Called when the BLE or WiFi state is changed, if the [BleAndWifiStateService.startToListenToBleAndWifiStateChanges] was called,
     * the [BleAndWifiStateService] keeps track of network changes and calls this method for the [BleAndWifiStateChangedListener]
     *
     * @param isBleEnabled it represents whether Bluetooth is currently enabled or not
     * @param isWifiEnabled it represents whether Wi-Fi is currently enabled or not
     * @param startScan whether a new scan for network devices should be started
     */
    fun onBluetoothOrWifiStateChanged(isBleEnabled: Boolean = false, isWifiEnabled: Boolean = false, startScan: Boolean = true)
}
