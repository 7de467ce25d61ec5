/*
 * Callback contract for a BLE connection: connection, disconnection and error events, plus the
 * battery level and Wi-Fi SSID, password and IP address values that the service wrappers decode
 * from characteristics.
 */
package com.zentetor.thermalsdk.androidsdk.live.discovery.ble;

import android.bluetooth.BluetoothDevice;

import org.jetbrains.annotations.NotNull;

/**
 * Event listener interface for BLE connection and characteristic events.
 */
@Deprecated
interface BleEventListener {
    void onDeviceConnected(BluetoothDevice device);

    void onDeviceDisconnected(BluetoothDevice device);

    void onConnectionError(BleException bleException);

    void onReceivedBatteryInfo(int batteryLevel);

    void onReceivedWifiInfoSsid(@NotNull String ssid);

    void onReceivedWifiInfoPassword(@NotNull String pass);

    void onReceivedWifiInfoIpAddress(@NotNull String ipAddr);
}
