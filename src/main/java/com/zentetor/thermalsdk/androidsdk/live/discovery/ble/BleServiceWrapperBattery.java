/*
 * Reads the battery-level characteristic of one GATT service and turns its value into a listener
 * callback. The constructor queues that characteristic's UUID once, so hasPendingData is true
 * until the first pollData, which issues the read and enables notifications if the characteristic
 * supports them. Read results and later notifications come back through visit, which parses the
 * value and calls onReceivedBatteryInfo.
 */
package com.zentetor.thermalsdk.androidsdk.live.discovery.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.zentetor.thermalsdk.log.ThermalLog;

import java.util.LinkedList;
import java.util.UUID;

/**
 * Helper class which encapsulates the Battery service.
 */
@Deprecated
final class BleServiceWrapperBattery implements BleServiceWrapper {

    private static final String TAG = BleServiceWrapperBattery.class.getSimpleName();

    private final BluetoothGatt bluetoothGatt;
    private final BluetoothGattService gattService;

    /**
     * Queue of characteristic UUIDs still to read, consumed head-first by pollData; it starts with
     * one entry.
     */
    private final LinkedList<UUID> pendingRequests;

    public BleServiceWrapperBattery(BluetoothGatt bluetoothGatt, BluetoothGattService gattService) {
        this.bluetoothGatt = bluetoothGatt;
        this.gattService = gattService;
        pendingRequests = new LinkedList<>();
        pendingRequests.add(ServerProfile.F1_WIRELESS_BATTERY_CHARACTERISTIC_UUID);
    }

    @Override
    public boolean hasPendingData() {
        return !pendingRequests.isEmpty();
    }

    @Override
    public void pollData() {
        UUID uuid = pendingRequests.pollFirst();

        BluetoothGattCharacteristic bluetoothGattCharacteristic = gattService.getCharacteristic(uuid);

        if (bluetoothGattCharacteristic == null) {
            ThermalLog.e(TAG, "Characteristic not found: " + ServerProfile.F1_WIRELESS_BATTERY_CHARACTERISTIC_UUID);
            return;
        }

        // A refused read is only logged; the method still goes on to enable notifications below.
        if (!bluetoothGatt.readCharacteristic(bluetoothGattCharacteristic)) {
            ThermalLog.e(TAG, "Unable to request characteristic: " + ServerProfile.F1_WIRELESS_BATTERY_CHARACTERISTIC_UUID);
        }

        // Register for notifications.
        ThermalLog.d(TAG, "Registering for notifications for characteristic: " + ServerProfile.F1_WIRELESS_BATTERY_CHARACTERISTIC_UUID);
        int properties = bluetoothGattCharacteristic.getProperties();
        // Notifications are enabled only when the characteristic advertises PROPERTY_NOTIFY;
        // otherwise only the single read is requested.
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
            bluetoothGatt.setCharacteristicNotification(bluetoothGattCharacteristic, true);
        }
    }

    @Override
    public boolean visit(BluetoothGattCharacteristic bluetoothGattCharacteristic, BleEventListener bleEventListener) {
        String charcUuid = bluetoothGattCharacteristic.getUuid().toString();

        // UUIDs are compared as strings ignoring case, and any other characteristic makes visit
        // return false.
        if (charcUuid.equalsIgnoreCase(ServerProfile.F1_WIRELESS_BATTERY_CHARACTERISTIC_UUID.toString())) {
            byte[] data = bluetoothGattCharacteristic.getValue();
            // The value must be decimal text, decoded with the default charset; bytes "87" yield
            // 87, and non-numeric text makes parseInt throw NumberFormatException out of visit.
            int batteryLevel = Integer.parseInt(new String(data));
            bleEventListener.onReceivedBatteryInfo(batteryLevel);
            return true;
        }

        return false;
    }
}
