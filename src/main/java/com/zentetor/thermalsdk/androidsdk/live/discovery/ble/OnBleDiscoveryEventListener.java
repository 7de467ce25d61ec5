/*
 * Callbacks through which BLE discovery reports that a scan started, each device found with its
 * scan result, that the scan finished, and any failure.
 */
package com.zentetor.thermalsdk.androidsdk.live.discovery.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

interface OnBleDiscoveryEventListener {

    void onBleDiscoveryStarted();

    void onBleDeviceFound(BluetoothDevice bluetoothDevice, ScanResult scanResult);

    void onBleDiscoveryFinished();

    void onBleDiscoveryError(BleException reason);
}
