package com.zentetor.thermalsdk.androidsdk.meterlink;

import android.bluetooth.BluetoothAdapter;

import com.zentetor.thermalsdk.meterlink.FlirBluetoothAdapter;

/**
 * The Android Bluetooth adapter for Meterlink discovery.
 */
public final class BluetoothAdapterAndroid implements FlirBluetoothAdapter {

    private final BluetoothAdapter mAdapter;

    private BluetoothAdapterAndroid(BluetoothAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * @return the device's default adapter; on a device without Bluetooth it is never enabled
     */
    public static BluetoothAdapterAndroid createAdapter() {
        return new BluetoothAdapterAndroid(BluetoothAdapter.getDefaultAdapter());
    }

    @Override
    public boolean isEnabled() {
        return mAdapter != null && mAdapter.isEnabled();
    }

    @Override
    public Object getAdapter() {
        return mAdapter;
    }
}
