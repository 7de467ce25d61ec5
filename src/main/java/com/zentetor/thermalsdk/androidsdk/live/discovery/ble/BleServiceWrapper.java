package com.zentetor.thermalsdk.androidsdk.live.discovery.ble;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Internal helper which takes a Gatt service and wraps some of the characteristic specific logic.
 */
@Deprecated
interface BleServiceWrapper {
    /**
     * Handles a characteristic update and forwards it to the listener.
     *
     * @return {@code true} if the characteristic was handled
     */
    boolean visit(BluetoothGattCharacteristic bluetoothGattCharacteristic, BleEventListener bleEventListener);

    /**
     * Polls the next update.
     */
    void pollData();

    /**
     * Indicates (flag) that new data is available.
     *
     * @return {@code true} if new data is pending
     */
    boolean hasPendingData();
}
