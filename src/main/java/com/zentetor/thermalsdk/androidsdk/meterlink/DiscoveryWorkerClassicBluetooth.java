/*
 * Runs the adapter's classic Bluetooth inquiry and turns its broadcasts into Meterlink discovery
 * events. startDiscovery registers mReceiver for the found, started and finished actions and sets
 * mIsDiscovering before asking the adapter to start. A found device is passed on only when
 * MeterlinkManager.isFlirDevice accepts it. finish unregisters the receiver and reports the end
 * once, whether the adapter's finished broadcast, stopDiscovery or a refused start reaches it.
 */
package com.zentetor.thermalsdk.androidsdk.meterlink;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zentetor.thermalsdk.log.ThermalLog;
import com.zentetor.thermalsdk.meterlink.FlirBluetoothAdapter;
import com.zentetor.thermalsdk.meterlink.FlirBluetoothDevice;
import com.zentetor.thermalsdk.meterlink.MeterlinkException;
import com.zentetor.thermalsdk.meterlink.MeterlinkExceptionType;
import com.zentetor.thermalsdk.meterlink.OnMeterlinkDiscoveryEventListener;

/**
 * Finds Meterlink meters over classic Bluetooth: runs the adapter's discovery and reports each
 * meter of the maker that it finds, until the discovery ends or is stopped.
 */
@SuppressLint("MissingPermission")
final class DiscoveryWorkerClassicBluetooth {
    private static final String TAG = DiscoveryWorkerClassicBluetooth.class.getSimpleName();

    private final Context mContext;
    private final OnMeterlinkDiscoveryEventListener mListener;
    private final FlirBluetoothAdapter mBluetoothAdapter;
    /**
     * True from registering mReceiver until finish; finish relies on it to unregister the receiver
     * exactly once.
     */
    private boolean mIsDiscovering;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                FlirBluetoothDevice flirDevice = device != null ? new BluetoothDeviceAndroid(device) : null;
                // Repeats are not removed here; each ACTION_FOUND that the check accepts yields
                // one onMeterlinkDeviceFound.
                if (MeterlinkManager.isFlirDevice(flirDevice)) {
                    mListener.onMeterlinkDeviceFound(new MeterlinkDeviceClassicBluetooth(flirDevice));
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                // The started event comes from the adapter's broadcast, not from startDiscovery,
                // so a refused start never sends it.
                mListener.onMeterlinkDiscoveryStarted();
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                finish();
            }
        }
    };

    DiscoveryWorkerClassicBluetooth(Context context, OnMeterlinkDiscoveryEventListener listener, FlirBluetoothAdapter bluetoothAdapter) {
        mContext = context;
        mListener = listener;
        mBluetoothAdapter = bluetoothAdapter;
    }

    synchronized boolean isDiscovering() {
        return mIsDiscovering;
    }

    synchronized void startDiscovery() {
        BluetoothAdapter adapter = (BluetoothAdapter) mBluetoothAdapter.getAdapter();
        // The error is reported without touching mIsDiscovering, so a failed start sends no
        // finished event.
        if (adapter == null || !mBluetoothAdapter.isEnabled()) {
            mListener.onMeterlinkDiscoveryError(new MeterlinkException(MeterlinkExceptionType.BLE_SERVICE_ERROR, "Bluetooth is off"));
            return;
        }
        if (mIsDiscovering) {
            return;
        }
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // The receiver is registered before the adapter starts, so the adapter's started broadcast
        // is not missed.
        mContext.registerReceiver(mReceiver, filter);
        mIsDiscovering = true;
        // A refused start still goes through finish, which unregisters the receiver and reports
        // the discovery as finished.
        if (!adapter.startDiscovery()) {
            ThermalLog.w(TAG, "startDiscovery(): the adapter refused to start");
            finish();
        }
    }

    synchronized void stopDiscovery() {
        BluetoothAdapter adapter = (BluetoothAdapter) mBluetoothAdapter.getAdapter();
        // finish is called here directly; if the adapter's finished broadcast also arrives, the
        // cleared mIsDiscovering makes the second finish do nothing.
        if (mIsDiscovering && adapter != null) {
            adapter.cancelDiscovery();
        }
        finish();
    }

    private synchronized void finish() {
        if (mIsDiscovering) {
            mIsDiscovering = false;
            mContext.unregisterReceiver(mReceiver);
            mListener.onMeterlinkDiscoveryFinished();
        }
    }
}
