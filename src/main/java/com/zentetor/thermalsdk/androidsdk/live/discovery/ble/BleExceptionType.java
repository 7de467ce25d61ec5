package com.zentetor.thermalsdk.androidsdk.live.discovery.ble;

/**
 * BleSignalScanner turns any reported discovery failure into one DISCOVERY_ERROR code, whatever
 * its type.
 */
enum BleExceptionType {
    /**
     * BLE is not supported
     */
    BLUETOOTH_NOT_SUPPORTED,

    /**
     * BLE discovery is in progress
     */
    BLUETOOTH_DISCOVERY_IN_PROGRESS,

    /**
     * BLE is disabled
     */
    BLUETOOTH_TURNED_OFF,

    /**
     * Device routines returned an internal error
     */
    BLUETOOTH_INTERNAL_ERROR,

    /**
     * Device routines returned a service error
     */
    BLE_SERVICE_ERROR
}
