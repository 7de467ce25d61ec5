/*
 * Holds mutable Bluetooth and Wi-Fi enabled flags and a scan-start flag, all defaulting to false.
 */
package com.zentetor.onelib.compose.ui.domain.state

data class BleWifiState(
    var isBleEnabled: Boolean = false,
    var isWifiEnabled: Boolean = false,
    var startScan: Boolean = false
)
