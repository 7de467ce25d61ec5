package com.zentetor.thermalsdk.androidsdk.live.discovery.ble;

/**
 * Definition of the BLE packet type
 */
enum BlePacketType {
    /**
     * Returned by BluetoothScanner.readPacketType; BleSignalScanner only logs it.
     */
    BLE_TYPE_1,

    BLE_TYPE_2,

    BLE_COMPACTED
}
