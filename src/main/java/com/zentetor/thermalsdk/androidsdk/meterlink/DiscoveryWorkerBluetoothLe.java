/*
 * Runs one Bluetooth LE scan, filtered on the Meterlink service UUID, and reports each device
 * address once per scan. startDiscovery starts the scan and posts stopDiscovery to the main looper
 * to run after SCAN_PERIOD_MS. A stop, a scan failure or the timeout each lead to finish, which
 * clears mIsDiscovering and sends onMeterlinkDiscoveryFinished only once. Start and stop are
 * synchronized on the worker.
 */
package com.zentetor.thermalsdk.androidsdk.meterlink;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.zentetor.thermalsdk.meterlink.FlirBluetoothAdapter;
import com.zentetor.thermalsdk.meterlink.MeterlinkException;
import com.zentetor.thermalsdk.meterlink.MeterlinkExceptionType;
import com.zentetor.thermalsdk.meterlink.OnMeterlinkDiscoveryEventListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Finds Meterlink meters over Bluetooth LE: scans for the Meterlink service for a while and
 * reports each meter once.
 */
@SuppressLint("MissingPermission")
final class DiscoveryWorkerBluetoothLe {
    /**
     * 10_000 ms is 10 seconds; the scan stops by itself after this unless stopDiscovery is called
     * first.
     */
    static final long SCAN_PERIOD_MS = 10_000;

    private final Context mContext;
    private final OnMeterlinkDiscoveryEventListener mListener;
    private final FlirBluetoothAdapter mBluetoothAdapter;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Addresses already reported in the current scan; cleared at each start, so a new scan reports
     * them again.
     */
    private final Set<String> mFound = new HashSet<>();
    private BluetoothLeScanner mScanner;
    private boolean mIsDiscovering;

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Set.add returns false for an address already seen, so repeated advertisements from
            // one meter give a single onMeterlinkDeviceFound.
            if (result.getDevice() != null && mFound.add(result.getDevice().getAddress())) {
                mListener.onMeterlinkDeviceFound(
                        new MeterlinkDeviceBluetoothLe(new BluetoothDeviceAndroid(result.getDevice()), mContext));
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            mListener.onMeterlinkDiscoveryError(
                    new MeterlinkException(MeterlinkExceptionType.BLE_SERVICE_ERROR, "Bluetooth LE scan failed: " + errorCode));
            // The posted timeout stays queued; when it runs, mIsDiscovering is already false, so
            // it does nothing further.
            finish();
        }
    };

    private final Runnable mStopScan = this::stopDiscovery;

    DiscoveryWorkerBluetoothLe(Context context, OnMeterlinkDiscoveryEventListener listener, FlirBluetoothAdapter bluetoothAdapter) {
        mContext = context;
        mListener = listener;
        mBluetoothAdapter = bluetoothAdapter;
    }

    synchronized boolean isDiscovering() {
        return mIsDiscovering;
    }

    synchronized void startDiscovery() {
        BluetoothAdapter adapter = (BluetoothAdapter) mBluetoothAdapter.getAdapter();
        // The scanner is fetched on every start, because getBluetoothLeScanner gives null while
        // the adapter is off.
        mScanner = adapter != null && mBluetoothAdapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (mScanner == null) {
            mListener.onMeterlinkDiscoveryError(new MeterlinkException(MeterlinkExceptionType.BLE_SERVICE_ERROR, "Bluetooth LE is not available"));
            return;
        }
        // A second start during a scan keeps the first scan and its timeout.
        if (mIsDiscovering) {
            return;
        }
        mIsDiscovering = true;
        mFound.clear();
        ScanFilter filter = new ScanFilter.Builder()
                .setServiceUuid(ParcelUuid.fromString(MeterlinkManager.METERLINK_SERVICE_UUID_STRING))
                .build();
        mScanner.startScan(Collections.singletonList(filter), new ScanSettings.Builder().build(), mScanCallback);
        mListener.onMeterlinkDiscoveryStarted();
        mHandler.postDelayed(mStopScan, SCAN_PERIOD_MS);
    }

    synchronized void stopDiscovery() {
        // Removing the pending timeout first keeps an early stop from running again later; a stop
        // with no scan running still reaches finish, which then does nothing.
        mHandler.removeCallbacks(mStopScan);
        if (mIsDiscovering && mScanner != null) {
            mScanner.stopScan(mScanCallback);
        }
        finish();
    }

    private synchronized void finish() {
        if (mIsDiscovering) {
            mIsDiscovering = false;
            mListener.onMeterlinkDiscoveryFinished();
        }
    }
}
