/*
 * Turns BLE advertisements from one camera, identified by serial number, into a stream of smoothed
 * signal-strength values. startListening checks permission and adapter state, installs the
 * listener and lazily creates a single discovery worker whose callback filters scan results by
 * manufacturer data and serial. Each matching packet's RSSI feeds a moving average, whose integer
 * value is mapped to a SignalStrength and delivered to the current listener. stopListening halts
 * discovery and clears the listener, which silences any late callbacks from the worker.
 */
package com.zentetor.thermalsdk.androidsdk.live.discovery.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.androidsdk.helpers.PermissionHandler;
import com.zentetor.thermalsdk.live.SignalStrength;
import com.zentetor.thermalsdk.live.SignalStrengthHelper;
import com.zentetor.thermalsdk.live.discovery.DiscoveryErrorCode;
import com.zentetor.thermalsdk.log.ThermalLog;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Wraps BLE signal scanning functionality with readable errors and a public facing interface.
 */

public class BleSignalScanner {

    public interface BleSignalListener {
        void onSignalReceived(SignalStrength signalStrength);

        void onDiscoveryError(ErrorCode error);
    }

    private static final String TAG = BleSignalScanner.class.getSimpleName();
    private final Context context;
    private final String connectedCameraSerial;
    /**
     * Fixed value passed as the transmit power to the signal-strength calculation for every
     * packet.
     */
    private static final int DEFAULT_TX_POWER = -90;
    /**
     * Read by the worker callback on each event; null after stopListening, so events arriving
     * later are dropped.
     */
    private BleSignalListener signalListener;

    /**
     * Smooths per-packet RSSI across packets; nothing in this class clears it, so samples from an
     * earlier listening session remain in the window.
     */
    private final MovingAverage bleRssiAverage;

    public BleSignalScanner(Context context, String connectedCameraSerial) {

        this.context = context;
        this.connectedCameraSerial = connectedCameraSerial;
        this.bleRssiAverage = new MovingAverage(BluetoothScanner.MOVING_AVERAGE_WINDOW_SIZE);

    }

    /**
     * Created on the first startListening that passes the checks, and reused afterwards.
     */
    private DiscoveryWorkerBluetoothLe bleWorker;


    public void startListening(BleSignalListener signalListener) {

        // Each precondition failure is reported to the listener argument, not the stored field,
        // and returns before any state changes.
        try {
            PermissionHandler.checkBluetoothScanPermissions(this.context);
        } catch (SecurityException e) {
            ThermalLog.e(TAG, "SecurityException: " + e.getMessage());
            signalListener.onDiscoveryError(BluetoothErrorCategory.createErrorCode(BluetoothErrorCategory.Errc.MISSING_PERMISSION));
            return;
        }

        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter == null) {
            signalListener.onDiscoveryError(BluetoothErrorCategory.createErrorCode(BluetoothErrorCategory.Errc.BLUETOOTH_NOT_SUPPORTED));
            return;
        }

        if (!bluetoothAdapter.isEnabled()) {
            signalListener.onDiscoveryError(BluetoothErrorCategory.createErrorCode(BluetoothErrorCategory.Errc.BLUETOOTH_TURNED_OFF));
            return;
        }

        // The listener is stored before the already-scanning check, so a second call while
        // discovery runs still redirects later signals to the new listener and also reports
        // ALREADY_SCANNING to it.
        this.signalListener = signalListener;

        if (this.bleWorker == null) {
            this.bleWorker = new DiscoveryWorkerBluetoothLe(new OnBleDiscoveryEventListener() {
                @Override
                public void onBleDeviceFound(BluetoothDevice device, ScanResult scanResult) {
                    // All three must be non-null; otherwise only the device address is logged.
                    if (scanResult != null && scanResult.getScanRecord() != null && scanResult.getScanRecord().getManufacturerSpecificData() != null) {
                        // Manufacturer specific data for manufacturer id 2793
                        byte[] manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData().get(BluetoothScanner.FLIR_BLE_IDENTIFIER);
                        if (manufacturerSpecificData != null) {
                            // Packets whose serial differs from the connected camera's are
                            // ignored; Objects.equals also makes a null serial match only a null
                            // read.
                            String readSerial = BluetoothScanner.readSerialFromPacket(manufacturerSpecificData);
                            if (Objects.equals(readSerial, connectedCameraSerial)) {
                                ThermalLog.v(TAG, "F1 BLE Packet from serial: " + readSerial);
                                // RSSI (received signal strength indicator) of the scanned packet
                                int rssi = scanResult.getRssi();
                                ThermalLog.v(TAG, "F1 BLE Packet RSSI: " + rssi);

                                bleRssiAverage.add(new BigDecimal(rssi));

                                BlePacketType packetType = BluetoothScanner.readPacketType(manufacturerSpecificData);
                                int rssiTotal = bleRssiAverage.getAverage().intValue();
                                ThermalLog.v(TAG, "F1 BLE Packet moving average RSSI: " + rssiTotal);
                                SignalStrength sig = SignalStrengthHelper.calculateBleSignalStrength(rssiTotal, DEFAULT_TX_POWER);
                                ThermalLog.v(TAG, "Packet type " + packetType.name() + " with signal for serial " + readSerial + " is: RSSI=" + rssiTotal + ", sig=" + sig.name() + ", tx=" + DEFAULT_TX_POWER);
                                if (BleSignalScanner.this.signalListener != null) {
                                    BleSignalScanner.this.signalListener.onSignalReceived(sig);
                                }
                            }
                        }
                    } else {
                        ThermalLog.d(TAG, "Incomplete ScanResult from BLE device: " + device.getAddress());
                    }

                }

                @Override
                public void onBleDiscoveryError(BleException bleException) {
                    ThermalLog.e(TAG, "Discovery error: " + bleException.getMessage());
                    // Worker errors are collapsed into the generic DISCOVERY_ERROR code; the
                    // exception text goes only to the log.
                    if (BleSignalScanner.this.signalListener != null)
                        BleSignalScanner.this.signalListener.onDiscoveryError(BluetoothErrorCategory.createErrorCode(BluetoothErrorCategory.Errc.DISCOVERY_ERROR));
                }

                @Override
                public void onBleDiscoveryFinished() {
                    ThermalLog.d(TAG, "BLE discovery finished");
                }

                @Override
                public void onBleDiscoveryStarted() {
                    ThermalLog.d(TAG, "BLE discovery started");
                }
            });

        }

        // A running scan is not restarted; the caller is told ALREADY_SCANNING instead.
        if (bleWorker.isDiscovering()) {
            if (this.signalListener != null) this.signalListener.onDiscoveryError(DiscoveryErrorCode.ALREADY_SCANNING.toErrorCode());
            return;
        }

        bleWorker.startDiscovery();
    }

    public void stopListening() {
        ThermalLog.d(TAG, "stopListening");
        if (bleWorker != null) bleWorker.stopDiscovery();
        // Cleared after stopping, so the callback's null checks drop any event still in flight.
        signalListener = null;
    }
}
