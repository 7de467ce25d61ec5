/*
 * Manages the GATT connection to one Bluetooth LE device and reads its Wi-Fi and battery services.
 * connect() opens or reuses the link, and the GATT callback then runs a fixed chain of steps. On
 * connection it requests a larger MTU. Once the MTU is negotiated it wraps the known services,
 * running a full service discovery first if none is cached. It then starts polling the wrappers.
 * Each successful characteristic read is parsed and triggers the next poll, so reads run one at a
 * time. The gatt handle, the listener and the wrapper set are shared between the public methods
 * and the callback.
 */
package com.zentetor.thermalsdk.androidsdk.live.discovery.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.zentetor.thermalsdk.log.ThermalLog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Deprecated
/* package */ final class BluetoothLeDeviceWrapper {

    private static final String TAG = BluetoothLeDeviceWrapper.class.getSimpleName();

    /**
     * Filled by wrapBleServices() and emptied only by disconnect(). Because it is a HashSet, parse
     * and poll visit wrappers in hash order, not in the order they were added.
     */
    private final Set<BleServiceWrapper> availableServices;
    private final BluetoothDevice device;
    private final Context context;

    private static final int BLE_MTU_CHUNK_SIZE = 67; // 3B [ATT_OVERHEAD] + 64B

    /**
     * Null before the first connect and after disconnect. While it is non-null, connect() reuses
     * this handle instead of creating a new connection and callback.
     */
    private BluetoothGatt bluetoothGatt;
    /**
     * Replaced on every connect() call. The callback reads this field when each event arrives, so
     * events go to the most recently supplied listener.
     */
    private BleEventListener bleEventListener;

    public BluetoothLeDeviceWrapper(final BluetoothDevice device, final Context context) {
        this.context = context;
        this.device = device;
        this.availableServices = new HashSet<>();
    }

    /**
     * Passes as soon as at least one of the two services has been wrapped, so with only Wi-Fi or
     * only battery present the service discovery step is skipped.
     */
    private boolean allServicesFound() {
        return availableServices.size() >= 1;
    }

    private void parseCharacteristic(final BluetoothGattCharacteristic characteristic, final BleEventListener eventListener) {

        // The characteristic is delivered to the first service that accepts it.
        for (BleServiceWrapper serviceWrapper : availableServices) {
            if (serviceWrapper.visit(characteristic, eventListener)) {
                break;
            }
        }
    }

    /**
     * Starts at most one poll per call, on the first wrapper reporting pending data. The next poll
     * comes from onCharacteristicRead, which serialises reads into a chain. When no wrapper has
     * pending data, nothing happens and the chain ends.
     */
    private void pollForBleData() {
        for (BleServiceWrapper serviceWrapper : availableServices) {
            if (serviceWrapper.hasPendingData()) {
                serviceWrapper.pollData();
                break;
            }
        }
    }

    /**
     * Looks services up in the gatt's current service list by UUID and silently skips any that are
     * absent. Every call adds newly created wrappers for the services it finds.
     */
    private void wrapBleServices(final BluetoothGatt gatt) {
        final BluetoothGattService wifiService = gatt.getService(ServerProfile.F1_WIRELESS_WIFI_SERVICE_UUID);
        if (wifiService != null) {
            ThermalLog.d(TAG, "BLE service available: " + wifiService.getUuid().toString());
            availableServices.add(new BleServiceWrapperWifiDetails(gatt, wifiService));
        }
        final BluetoothGattService batteryService = gatt.getService(ServerProfile.F1_WIRELESS_BATTERY_SERVICE_UUID);
        if (batteryService != null) {
            ThermalLog.d(TAG, "BLE service available: " + batteryService.getUuid().toString());
            availableServices.add(new BleServiceWrapperBattery(gatt, batteryService));
        }
    }

    public void connect(final BleEventListener eventListener) {

        this.bleEventListener = eventListener;

        if (bluetoothGatt != null) {
            ThermalLog.d(TAG, "connect(): reuse existing connection.");
            // Reconnects the existing handle, whose original callback keeps delivering events.
            bluetoothGatt.connect();
            return;
        }

        ThermalLog.d(TAG, "connect(): create new connection.");
        // With autoConnect set to false, the platform makes a direct connection attempt. All later
        // steps are driven from the callback passed here.
        bluetoothGatt = device.connectGatt(context, false, new BluetoothGattCallback() {

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, final int status, final int newState) {

                ThermalLog.d(TAG, "onConnectionStateChange(): Status: " + status);

                switch (newState) {
                    case BluetoothProfile.STATE_CONNECTED: {
                        ThermalLog.d(TAG, "STATE_CONNECTED");
                        // Uses the stored field rather than the gatt argument. The return value
                        // only says whether the request was started; the negotiated result arrives
                        // in onMtuChanged.
                        final boolean mtuResult = bluetoothGatt.requestMtu(BLE_MTU_CHUNK_SIZE);
                        ThermalLog.d(TAG, "Requesting MTU: " + mtuResult);
                        if (!mtuResult) {
                            bleEventListener.onConnectionError(new BleException(
                                    BleExceptionType.BLE_SERVICE_ERROR,
                                    "Could not request desired MTU size."
                            ));
                        }
                        // Reached even after a failed MTU request, so the listener then gets the
                        // error first and onDeviceConnected second.
                        bleEventListener.onDeviceConnected(device);
                        break;
                    }
                    case BluetoothProfile.STATE_DISCONNECTED: {
                        ThermalLog.d(TAG, "STATE_DISCONNECTED");
                        bleEventListener.onDeviceDisconnected(device);
                        break;
                    }
                    default:
                        ThermalLog.d(TAG, "STATE_OTHER");
                        break;
                }
            }

            @Override
            public void onMtuChanged(final BluetoothGatt gatt, int mtu, int status) {
                ThermalLog.d(TAG, "onMtuChanged(): mtu: " + mtu + ", status: " + status);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // Services are wrapped only after MTU negotiation succeeds, so no poll starts
                    // before the larger MTU is in place.
                    wrapBleServices(gatt);
                    if (!allServicesFound()) {
                        ThermalLog.d(TAG, "Not all required BLE service available, starting services discovery...");
                        // The outcome arrives asynchronously in onServicesDiscovered.
                        gatt.discoverServices();
                    } else {
                        pollForBleData();
                    }
                } else {
                    bleEventListener.onConnectionError(new BleException(
                            BleExceptionType.BLE_SERVICE_ERROR,
                            "Could not request desired MTU size."));
                }
            }

            @Override
            public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
                ThermalLog.d(TAG, "onServicesDiscovered(): status: " + status);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    final List<BluetoothGattService> services = gatt.getServices();
                    ThermalLog.d(TAG, "onServicesDiscovered(): found services: " + services.size());
                    for (BluetoothGattService service : services) {
                        ThermalLog.d(TAG, "Service: " + service.getUuid().toString());
                    }
                    // Wraps again now that discovery has refreshed the gatt's service list.
                    wrapBleServices(gatt);
                    if (allServicesFound()) {
                        ThermalLog.d(TAG, "All BLE services found");
                        pollForBleData();
                    } else {
                        bleEventListener.onConnectionError(new BleException(
                                BleExceptionType.BLE_SERVICE_ERROR,
                                "onServicesDiscovered(): Could not find ALL requested GATT services."));
                    }
                } else {
                    bleEventListener.onConnectionError(new BleException(
                            BleExceptionType.BLE_SERVICE_ERROR,
                            "onServicesDiscovered(): Could not find requested GATT services. Failed with status: " + status));
                }

            }

            @Override
            public void onCharacteristicRead(final BluetoothGatt gatt,
                                             final BluetoothGattCharacteristic characteristic,
                                             int status) {
                ThermalLog.d(TAG, "onCharacteristicRead(): " + characteristic.getUuid());
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // Parsing before polling means each read value is consumed before the next
                    // read is requested.
                    parseCharacteristic(characteristic, bleEventListener);
                    pollForBleData();
                } else {
                    bleEventListener.onConnectionError(new BleException(
                            BleExceptionType.BLE_SERVICE_ERROR,
                            "Could not read requested characteristic: " + characteristic.getUuid()));
                }
            }

            @Override
            public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
                // notification has been enabled for this characteristic, parse a new value and notify user
                ThermalLog.d(TAG, "onCharacteristicChanged: " + characteristic.getUuid());
                // Unlike a read, a notification does not advance the polling chain.
                parseCharacteristic(characteristic, bleEventListener);
            }
        });
    }

    public void disconnect() {
        ThermalLog.d(TAG, "disconnect()");
        if (bluetoothGatt != null) {
            // Closing releases the handle and nulling it makes the next connect() build a new one.
            // Clearing the wrappers stops them being used with the closed gatt.
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            bluetoothGatt = null;
            availableServices.clear();
        }
    }
}
