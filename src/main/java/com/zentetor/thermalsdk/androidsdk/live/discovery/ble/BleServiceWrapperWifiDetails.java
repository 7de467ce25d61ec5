/*
 * Reads the Wi-Fi SSID, password, IP address and battery characteristics of one GATT service in
 * that fixed order and forwards each decoded value to a BleEventListener. The constructor fills a
 * queue of four UUIDs; each pollData call removes the head and issues one read, so a caller must
 * poll once per pending entry. Only the battery characteristic also gets notifications. visit
 * matches an incoming characteristic by UUID and dispatches to the matching callback.
 */
package com.zentetor.thermalsdk.androidsdk.live.discovery.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.zentetor.thermalsdk.log.ThermalLog;

import java.util.LinkedList;
import java.util.UUID;

/**
 * Helper class which encapsulates a BLE service with Wi-Fi details. The class queries several
 * characteristics (e.g. Wi-Fi SSID, Password etc.) one after another.
 */
@Deprecated
final class BleServiceWrapperWifiDetails implements BleServiceWrapper {

    private static final String TAG = BleServiceWrapperWifiDetails.class.getSimpleName();

    private final BluetoothGatt bluetoothGatt;
    private final BluetoothGattService gattService;

    /**
     * FIFO of UUIDs still to request; hasPendingData turns false after the fourth pollData.
     */
    private final LinkedList<UUID> pendingRequests;

    public BleServiceWrapperWifiDetails(BluetoothGatt bluetoothGatt, BluetoothGattService gattService) {
        this.bluetoothGatt = bluetoothGatt;
        this.gattService = gattService;
        pendingRequests = new LinkedList<>();
        pendingRequests.add(ServerProfile.F1_WIRELESS_WIFI_CHARACTERISTIC_SSID_UUID);
        pendingRequests.add(ServerProfile.F1_WIRELESS_WIFI_CHARACTERISTIC_PASSWORD_UUID);
        pendingRequests.add(ServerProfile.F1_WIRELESS_WIFI_CHARACTERISTIC_IP_ADDRESS_UUID);
        pendingRequests.add(ServerProfile.F1_WIRELESS_BATTERY_CHARACTERISTIC_UUID);
    }

    @Override
    public boolean hasPendingData() {
        return !pendingRequests.isEmpty();
    }

    @Override
    public void pollData() {
        // One request per call; if the head's characteristic is absent from the service, that
        // entry is still consumed and only logged, so the next call moves on.
        UUID uuid = pendingRequests.pollFirst();

        BluetoothGattCharacteristic BluetoothGattCharacteristic = gattService.getCharacteristic(uuid);

        if (BluetoothGattCharacteristic == null) {
            ThermalLog.e(TAG, "Characteristic not found: " + uuid);
            return;
        }

        // A refused read is logged but not retried, since the UUID is already dequeued.
        if (!bluetoothGatt.readCharacteristic(BluetoothGattCharacteristic)) {
            ThermalLog.e(TAG, "Unable to request characteristic: " + uuid);
        }

        // Register for notifications.
        String charcUuid = BluetoothGattCharacteristic.getUuid().toString();
        // Notification registration is limited to the battery characteristic; the Wi-Fi values are
        // requested once per queue entry.
        if (charcUuid.equalsIgnoreCase(ServerProfile.F1_WIRELESS_BATTERY_CHARACTERISTIC_UUID.toString())) {
            ThermalLog.d(TAG, "Registering for notifications for characteristic: " + ServerProfile.F1_WIRELESS_BATTERY_CHARACTERISTIC_UUID);
            int properties = BluetoothGattCharacteristic.getProperties();
            // Enabled only when the characteristic advertises PROPERTY_NOTIFY.
            if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                bluetoothGatt.setCharacteristicNotification(BluetoothGattCharacteristic, true);
            }
        }
    }

    @Override
    public boolean visit(BluetoothGattCharacteristic BluetoothGattCharacteristic, BleEventListener bleEventListener) {

        // Each branch compares UUID strings ignoring case and decodes the value with the default
        // charset; unmatched characteristics return false.
        if (BluetoothGattCharacteristic.getUuid().toString().equalsIgnoreCase(ServerProfile.F1_WIRELESS_WIFI_CHARACTERISTIC_SSID_UUID.toString())) {
            byte[] data = BluetoothGattCharacteristic.getValue();
            bleEventListener.onReceivedWifiInfoSsid(new String(data));
            return true;
        } else if (BluetoothGattCharacteristic.getUuid().toString().equalsIgnoreCase(ServerProfile.F1_WIRELESS_WIFI_CHARACTERISTIC_PASSWORD_UUID.toString())) {
            byte[] data = BluetoothGattCharacteristic.getValue();
            bleEventListener.onReceivedWifiInfoPassword(new String(data));
            return true;
        } else if (BluetoothGattCharacteristic.getUuid().toString().equalsIgnoreCase(ServerProfile.F1_WIRELESS_WIFI_CHARACTERISTIC_IP_ADDRESS_UUID.toString())) {
            byte[] data = BluetoothGattCharacteristic.getValue();
            bleEventListener.onReceivedWifiInfoIpAddress(new String(data));
            return true;
        } else if (BluetoothGattCharacteristic.getUuid().toString().equalsIgnoreCase(ServerProfile.F1_WIRELESS_BATTERY_CHARACTERISTIC_UUID.toString())) {
            byte[] data = BluetoothGattCharacteristic.getValue();
            // The battery value must be decimal text, e.g. bytes "42" give 42; anything else makes
            // parseInt throw NumberFormatException.
            int batteryLevel = Integer.parseInt(new String(data));
            bleEventListener.onReceivedBatteryInfo(batteryLevel);
            return true;
        }

        return false;
    }
}
