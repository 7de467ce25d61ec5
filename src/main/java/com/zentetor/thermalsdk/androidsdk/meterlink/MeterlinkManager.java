package com.zentetor.thermalsdk.androidsdk.meterlink;

import android.content.Context;

import com.zentetor.thermalsdk.androidsdk.helpers.PermissionHandler;
import com.zentetor.thermalsdk.log.ThermalLog;
import com.zentetor.thermalsdk.meterlink.AbstractMeterlinkDevice;
import com.zentetor.thermalsdk.meterlink.FlirBluetoothAdapter;
import com.zentetor.thermalsdk.meterlink.FlirBluetoothDevice;
import com.zentetor.thermalsdk.meterlink.MeterlinkException;
import com.zentetor.thermalsdk.meterlink.OnMeterlinkDiscoveryEventListener;

/**
 * Runs bluetooth discovery for Meterlink devices in one of three modes. In AUTO mode a BLE scan
 * runs first, and a classic scan starts when the BLE scan finishes. The caller's listener sees one
 * started event and one finished event for the pair.
 */
public final class MeterlinkManager {


    /**
     * Meterlink discovery mode.
     */
    public enum DiscoveryMode {
        /**
         * Will discover both bluetooth low energy and classic bluetooth devices.
         */
        AUTO,
        /**
         * Will discover only BTLE devices.
         */
        BLE,
        /**
         * Will discover only classic bluetooth devices.
         */
        CLASSIC
    }

    /**
     * Tag used in ThermalLog entries.
     */
    @SuppressWarnings("WeakerAccess")
    private static final String TAG = MeterlinkManager.class.getSimpleName();

    /**
     * Will hold bluetooth LE discovery worker.
     */
    private DiscoveryWorkerBluetoothLe mDiscoveryWorkerBluetoothLe;

    /**
     * Will hold classic bluetooth discovery worker.
     */
    private DiscoveryWorkerClassicBluetooth mDiscoveryWorkerClassicBluetooth;

    /**
     * This listener could be used to monitor different discovery events that occur during
     * meterlink discovery.
     */
    private final OnMeterlinkDiscoveryEventListener mOnMeterlinkDiscoveryEventListener;

    /**
     * Will hold current discovery mode.
     */
    private DiscoveryMode mDiscoveryMode;

    /**
     * Used during auto mode to count how many discovery listeners have finished discovery.
     */
    private int mFinishedDiscoveryCount;

    /**
     * Listener that will receive discovery events from workers.
     */
    private OnMeterlinkDiscoveryEventListener mInternalOnMeterlinkDiscoveryEventListener;

    /**
     * Context used.
     */
    private Context mContext;

    /**
     * Holds bluetooth adapter used for this manager.
     */
    private FlirBluetoothAdapter mBluetoothAdapter;

    private static final int BLUETOOTH_FLIR_CLASS = 0x1000;
    private static final int BLUETOOTH_FLIR_CLASS_ALTERNATIVE = 0x1F00;
    private static final int BLUETOOTH_FLIR_SUBCLASS = 0x1050;
    private static final int BLUETOOTH_FLIR_SUBCLASS_ALTERNATIVE = 0x1F00;

    /************************************************/
    /** Start BLUETOOTH LE GLOBALS     **/
    /************************************************/

    static final String METERLINK_CHARACTERISTIC_DESCRIPTOR_UUID_STRING = "00002902-0000-1000-8000-00805f9b34fb";
    static final String METERLINK_CHARACTERISTIC_UUID_STRING = "E9A8B8C1-B91E-10A1-5241-C4D951378343";
    static final String METERLINK_SERVICE_UUID_STRING = "D813BF66-5E61-188C-3D47-2487320A8B6E";

    /************************************************/
    /** End BLUETOOTH LE GLOBALS     **/
    /************************************************/

    /**
     * Creates a Meterlink manager.
     *
     * @param context                            context of the application.
     * @param onMeterlinkDiscoveryEventListener  listener that will receive different discovery event callbacks from Meterlink discovery.
     * @param flirBluetoothAdapter               the FlirBluetoothAdapter instance which will be used for discovering.
     */
    public MeterlinkManager(Context context, OnMeterlinkDiscoveryEventListener onMeterlinkDiscoveryEventListener,
                            FlirBluetoothAdapter flirBluetoothAdapter) {
        // The caller's listener is final and is also the target the AUTO-mode wrapper forwards to,
        // so every mode depends on it being set.
        mOnMeterlinkDiscoveryEventListener = onMeterlinkDiscoveryEventListener;
        mBluetoothAdapter = flirBluetoothAdapter;
        mDiscoveryMode = DiscoveryMode.AUTO;
        mContext = context;
        // The store keeps only the first context it is given, so later managers reuse the context
        // of the first one.
        StoreManagerAndroid.init(mContext);
    }

    /**
     * @return whether bluetooth is on (enabled).
     */
    public boolean isBluetoothEnabled() {
        return mBluetoothAdapter.isEnabled();
    }

    /**
     * Checks if a given {@link FlirBluetoothDevice} is a FLIR device.
     *
     * @param bluetoothDevice the {@link FlirBluetoothDevice} instance to check.
     * @return true if the FlirBluetoothDevice is a Flir device, false otherwise.
     */
    public static boolean isFlirDevice(FlirBluetoothDevice bluetoothDevice) {
        boolean isFlir = false;
        // A null device returns false with a warning instead of throwing.
        if (bluetoothDevice != null) {
            final int majorDeviceClass = bluetoothDevice.getMajorDeviceClass();
            final int deviceClass = bluetoothDevice.getDeviceClass();
            ThermalLog.d(TAG, "isFlirDevice(): Name=" + bluetoothDevice.getName() + " Class=" + majorDeviceClass + " : " + deviceClass);
            // Both the major class and the full device class must match. A device that matches
            // only one of them is not treated as FLIR.
            if (majorDeviceClass == BLUETOOTH_FLIR_CLASS &&
                    deviceClass == BLUETOOTH_FLIR_SUBCLASS) {
                isFlir = true;
            }
        } else {
            ThermalLog.w(TAG, "isFlirDevice(): device == null");
        }
        return isFlir;
    }

    /**
     * Will start bluetooth le discovery.
     */
    private void startBleDiscovery(OnMeterlinkDiscoveryEventListener onMeterlinkDiscoveryEventListener) {
        // The worker is built on first use after each mode change and keeps the listener passed at
        // that time. Later calls in the same mode only restart it with that same listener.
        if (mDiscoveryWorkerBluetoothLe == null) {
            mDiscoveryWorkerBluetoothLe = new DiscoveryWorkerBluetoothLe(mContext, onMeterlinkDiscoveryEventListener, mBluetoothAdapter);
        }
        mDiscoveryWorkerBluetoothLe.startDiscovery();
    }

    /**
     * Will start classic bluetooth discovery.
     */
    private void startClassicBtDiscovery(OnMeterlinkDiscoveryEventListener onMeterlinkDiscoveryEventListener) {
        // As with the BLE worker, the listener given on first use is kept for all later starts in
        // the same mode.
        if (mDiscoveryWorkerClassicBluetooth == null) {
            mDiscoveryWorkerClassicBluetooth = new DiscoveryWorkerClassicBluetooth(mContext, onMeterlinkDiscoveryEventListener, mBluetoothAdapter);
        }
        mDiscoveryWorkerClassicBluetooth.startDiscovery();
    }

    /**
     * Gets discovery mode used for this manager.
     *
     * @return discovery mode used.
     */
    public DiscoveryMode getDiscoveryMode() {
        return mDiscoveryMode;
    }

    /**
     * Tells if discovery is in progress.
     *
     * @return <code>true</code> if discovery is in progress, <code>false</code> otherwise.
     */
    public boolean isDiscovering() {
        // True while either worker runs, including the classic phase of AUTO mode. Workers that
        // were never started count as idle.
        return (mDiscoveryWorkerBluetoothLe != null && mDiscoveryWorkerBluetoothLe.isDiscovering()) ||
                (mDiscoveryWorkerClassicBluetooth != null && mDiscoveryWorkerClassicBluetooth.isDiscovering());
    }

    /**
     * Sets discovery mode to use.
     *
     * @param discoveryMode the discovery mode to set.
     */
    public void setDiscoveryMode(DiscoveryMode discoveryMode) {

        if (isDiscovering()) {
            throw new IllegalStateException("Can't set discovery mode while discovery is in progress!");
        }
        if (discoveryMode != mDiscoveryMode) {
            mDiscoveryWorkerBluetoothLe = null;
            mDiscoveryWorkerClassicBluetooth = null;
        }
        mDiscoveryMode = discoveryMode;
    }

    /**
     * Will start Meterlink discovery.
     * Checks the bluetooth scan permissions before discovery is started.
     */
    public void startDiscovery() {
        ThermalLog.d(TAG, "startDiscovery()");
        // The permission check runs before any worker is created or started, in every mode.
        PermissionHandler.checkBluetoothScanPermissions(mContext);
        switch (mDiscoveryMode) {
            case BLE:
                startBleDiscovery(mOnMeterlinkDiscoveryEventListener);
                break;
            case CLASSIC:
                startClassicBtDiscovery(mOnMeterlinkDiscoveryEventListener);
                break;
            case AUTO:
            default:
                // The count is reset on each AUTO start. For example, BLE finishes and the count
                // becomes 1, which starts classic. Classic finishes and the count becomes 2, which
                // tells the caller discovery is finished.
                mFinishedDiscoveryCount = 0;
                // The wrapper is built once and reused by later AUTO starts.
                if (mInternalOnMeterlinkDiscoveryEventListener == null) {
                    mInternalOnMeterlinkDiscoveryEventListener = new OnMeterlinkDiscoveryEventListener() {
                        @Override
                        public void onMeterlinkDeviceFound(AbstractMeterlinkDevice meterlinkDevice) {
                            mOnMeterlinkDiscoveryEventListener.onMeterlinkDeviceFound(meterlinkDevice);
                        }

                        @Override
                        public void onMeterlinkDiscoveryError(MeterlinkException meterlinkException) {
                            mOnMeterlinkDiscoveryEventListener.onMeterlinkDiscoveryError(meterlinkException);
                        }

                        @Override
                        public void onMeterlinkDiscoveryFinished() {
                            mFinishedDiscoveryCount++;
                            // A count of 1 means only BLE has finished. Classic is started with
                            // this same wrapper, so its finish arrives here as count 2.
                            if (mFinishedDiscoveryCount == 1) {
                                startClassicBtDiscovery(mInternalOnMeterlinkDiscoveryEventListener);
                            } else {
                                // Any count above 1 reaches the caller; only a new AUTO start sets
                                // the count back to 0.
                                mOnMeterlinkDiscoveryEventListener.onMeterlinkDiscoveryFinished();
                            }
                        }

                        @Override
                        public void onMeterlinkDiscoveryStarted() {
                            // Only trigger onMeterlinkDiscoveryStarted() when starting BLE discovery.
                            // Classic discovery will be started when BLE has finished without explicitly notifying the listener that
                            // classic discovery is started.
                            if (mFinishedDiscoveryCount == 0) {
                                mOnMeterlinkDiscoveryEventListener.onMeterlinkDiscoveryStarted();
                            }
                        }
                    };
                }
                // BLE always runs first in AUTO mode. Classic is chained from the finish callback
                // and is not started here.
                startBleDiscovery(mInternalOnMeterlinkDiscoveryEventListener);
        }
    }

    /**
     * Will stop Meterlink discovery if it is running.
     */
    public void stopDiscovery() {
        ThermalLog.d(TAG, "stopDiscovery()");
        // Stops both workers whatever the current mode is. Workers that were never created are
        // skipped.
        if (mDiscoveryWorkerBluetoothLe != null) {
            mDiscoveryWorkerBluetoothLe.stopDiscovery();
        }
        if (mDiscoveryWorkerClassicBluetooth != null) {
            mDiscoveryWorkerClassicBluetooth.stopDiscovery();
        }
    }
}
