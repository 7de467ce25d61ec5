/*
 * Runs a Bluetooth LE scan on the default adapter and reports to one listener when the scan
 * starts, when a device is found, when it finishes and when it fails. startDiscovery checks in
 * turn that an adapter exists, that it is enabled and that no scan is running, and reports each
 * failed check through the listener rather than throwing. It can then arm a timer that calls
 * stopDiscovery, sets the scanning flag, sends the start event and begins an unfiltered
 * low-latency scan. start and stop are synchronized on the instance, and the scan-failure callback
 * takes that same lock to clear the flag and cancel the timer.
 */
package com.zentetor.thermalsdk.androidsdk.live.discovery.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import com.zentetor.thermalsdk.log.ThermalLog;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Class responsible for discovering Bluetooth Low Energy devices.
 */
final class DiscoveryWorkerBluetoothLe {
    private static final String TAG = DiscoveryWorkerBluetoothLe.class.getSimpleName();

    /**
     * A period of zero arms no stop timer, so the scan runs until stopDiscovery is called or the
     * scan fails.
     */
    private static final long DEFAULT_BLE_SCAN_PERIOD = 0L; //infinite;

    @SuppressWarnings("FieldCanBeLocal")
    private final OnBleDiscoveryEventListener onBleDiscoveryEventListener;

    private final BluetoothAdapter bluetoothAdapter;
    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // With CALLBACK_TYPE_ALL_MATCHES every advertisement is forwarded, so the same device
            // can be reported many times.
            onBleDiscoveryEventListener.onBleDeviceFound(result.getDevice(), result);
        }

        @Override
        public void onScanFailed(int errCode) {
            super.onScanFailed(errCode);
            BleException bleDiscoveryError = null;
            // Each known platform code maps to its own exception type; any other code becomes an
            // internal error that carries the raw code in its message.
            switch (errCode) {
                case ScanCallback.SCAN_FAILED_ALREADY_STARTED:
                    bleDiscoveryError = new BleException(BleExceptionType.BLUETOOTH_DISCOVERY_IN_PROGRESS, "Fails to start scan as BLE scan with the same settings is already started by the app.");
                    break;
                case ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED:
                    bleDiscoveryError = new BleException(BleExceptionType.BLUETOOTH_INTERNAL_ERROR, "Fails to start scan as app cannot be registered.");
                    break;
                case ScanCallback.SCAN_FAILED_INTERNAL_ERROR:
                    bleDiscoveryError = new BleException(BleExceptionType.BLUETOOTH_INTERNAL_ERROR, "Fails to start scan due an internal error.");
                    break;
                case ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED:
                    bleDiscoveryError = new BleException(BleExceptionType.BLUETOOTH_NOT_SUPPORTED, "Fails to start power optimized scan as this feature is not supported.");
                    break;
                default:
                    bleDiscoveryError = new BleException(BleExceptionType.BLUETOOTH_INTERNAL_ERROR, "Unknown error: " + errCode);
            }
            ThermalLog.e(TAG, "onScanFailed(): errCode=" + errCode + ", errMsg=" + bleDiscoveryError.getMessage());
            // This takes the same lock as startDiscovery and stopDiscovery, so the flag and timer
            // cannot change while either method is running.
            synchronized (DiscoveryWorkerBluetoothLe.this) {
                isScanning = false;
                if (discoveryStopTimer != null) {
                    discoveryStopTimer.cancel();
                }
            }
            // The listener is called after the lock is released, and onBleDiscoveryFinished is not
            // sent on this failure path.
            onBleDiscoveryEventListener.onBleDiscoveryError(bleDiscoveryError);
        }
    };
    private Timer discoveryStopTimer;
    /**
     * It is volatile because isDiscovering reads it without taking the lock.
     */
    private volatile boolean isScanning;

    public DiscoveryWorkerBluetoothLe(OnBleDiscoveryEventListener onBleDiscoveryEventListener) {
        this.onBleDiscoveryEventListener = onBleDiscoveryEventListener;
        // This is null on a device without Bluetooth, and startDiscovery checks for that before
        // isBluetoothEnabled dereferences it.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    @SuppressLint("MissingPermission")
    private boolean isBluetoothEnabled() {
        return bluetoothAdapter.isEnabled();
    }

    public boolean isDiscovering() {
        return isScanning;
    }

    public void startDiscovery() {
        startDiscovery(DEFAULT_BLE_SCAN_PERIOD);
    }

    @SuppressLint("MissingPermission")
    public synchronized void startDiscovery(long discoveryPeriodMs) {
        ThermalLog.d(TAG, "startDiscovery(): timeout = " + discoveryPeriodMs);

        if (bluetoothAdapter == null) {
            onBleDiscoveryEventListener.onBleDiscoveryError(new BleException(BleExceptionType.BLUETOOTH_NOT_SUPPORTED, "Bluetooth is not supported on this device."));
            return;
        }

        if (!isBluetoothEnabled()) {
            onBleDiscoveryEventListener.onBleDiscoveryError(new BleException(BleExceptionType.BLUETOOTH_TURNED_OFF, "Must enable Bluetooth to discover devices."));
            return;
        }

        // The flag is set before startScan is called, so a second call made while a scan runs ends
        // here with BLUETOOTH_DISCOVERY_IN_PROGRESS.
        if (isDiscovering()) {
            onBleDiscoveryEventListener.onBleDiscoveryError(new BleException(BleExceptionType.BLUETOOTH_DISCOVERY_IN_PROGRESS, "Unable to start discovery while another is not finished yet."));
            return;
        }

        // For example, 10000 schedules stopDiscovery to run 10 seconds later on the timer's own
        // thread, while zero or a negative value arms no timer.
        if (discoveryPeriodMs > 0L) {
            discoveryStopTimer = new Timer();
            discoveryStopTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    stopDiscovery();
                }
            }, discoveryPeriodMs);
        }

        // The flag is set and the start event is sent before startScan; if the scan later fails,
        // onScanFailed clears the flag again.
        isScanning = true;
        onBleDiscoveryEventListener.onBleDiscoveryStarted();

        // An empty filter list means no advertisement is filtered out.
        ArrayList<ScanFilter> filters = new ArrayList<>();
        ScanSettings.Builder builder = new ScanSettings.Builder();
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
        builder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
        builder.setNumOfMatches(ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT);
        // A delay of zero makes each result arrive at once instead of in batches.
        builder.setReportDelay(0L);

        bluetoothAdapter.getBluetoothLeScanner().startScan(filters, builder.build(), scanCallback);
    }

    @SuppressLint("MissingPermission")
    public synchronized void stopDiscovery() {
        ThermalLog.d(TAG, "stopDiscovery()");

        // getBluetoothLeScanner can return null, for example while Bluetooth is off, so this check
        // keeps stopScan from being called on null.
        if (bluetoothAdapter != null && bluetoothAdapter.getBluetoothLeScanner() != null) {
            bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
        }

        isScanning = false;

        if (discoveryStopTimer != null) {
            // cancel ends the timer's thread and purge drops its cancelled tasks; when the timer
            // itself fires, this cancels the timer that is running the call.
            discoveryStopTimer.cancel();
            discoveryStopTimer.purge();
        }

        // The finished event is sent even if no scan was running.
        onBleDiscoveryEventListener.onBleDiscoveryFinished();
    }
}
