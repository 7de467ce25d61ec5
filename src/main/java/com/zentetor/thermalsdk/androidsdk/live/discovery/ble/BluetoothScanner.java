/*
 * Discovers thermal cameras over Bluetooth LE advertising as a CameraScanner. scan() checks
 * permission, adapter support and adapter state, reporting any failure to the given listener. It
 * then lazily creates one discovery worker whose callback sees every advertisement. For each
 * advertisement the callback takes the manufacturer-specific payload stored under
 * FLIR_BLE_IDENTIFIER and reads its serial and packet type through reflection into a parser class.
 * It smooths RSSI per serial, then either parses a compacted packet into complete details at once
 * or merges partial packets into a per-serial builder until the parser reports completion.
 * Completed details are reported as a found camera only when their signal strength is
 * DISCOVERABLE. stop() and close() halt the worker and clear all per-scan state.
 */
package com.zentetor.thermalsdk.androidsdk.live.discovery.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import androidx.annotation.NonNull;

import com.zentetor.thermalsdk.androidsdk.helpers.PermissionHandler;
import com.zentetor.thermalsdk.live.AdapterInfo;
import com.zentetor.thermalsdk.live.CameraType;
import com.zentetor.thermalsdk.live.CommunicationInterface;
import com.zentetor.thermalsdk.live.Identity;
import com.zentetor.thermalsdk.live.IpSettings;
import com.zentetor.thermalsdk.live.SignalStrength;
import com.zentetor.thermalsdk.live.WirelessCameraDetails;
import com.zentetor.thermalsdk.live.discovery.CameraScanner;
import com.zentetor.thermalsdk.live.discovery.DiscoveredCamera;
import com.zentetor.thermalsdk.live.discovery.DiscoveryErrorCode;
import com.zentetor.thermalsdk.live.discovery.DiscoveryEventListener;
import com.zentetor.thermalsdk.log.ThermalLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/* package */ final class BluetoothScanner implements CameraScanner {

    private static final String    TAG                       = BluetoothScanner.class.getSimpleName();
    /**
     * Key into the scan record's manufacturer-specific data. Advertisements with no payload under
     * this key are ignored.
     */
    static final int       FLIR_BLE_IDENTIFIER       = 0x0AE9;
    /**
     * Number of RSSI samples kept per serial for smoothing.
     */
    static final int       MOVING_AVERAGE_WINDOW_SIZE = 5;
    private final        Context context;
    /**
     * Builders for serials whose partial packets have not yet completed. An entry is removed once
     * parsePacket reports completion, so a later packet for that serial starts a fresh builder.
     */
    private final         Map<String, WirelessCameraDetails.Builder> foundBleDevices;
    /**
     * RSSI history per serial, covering every packet type. It survives completed cameras and is
     * reset only by scan() or stop().
     */
    private final        Map<String, MovingAverage> foundBleDevicesRssiAverage;
    private             DiscoveryEventListener discoveryEventListener;
    /**
     * Created on the first successful scan() and reused afterwards. Its callback reads the
     * discoveryEventListener field when each event arrives, so a later scan delivers to the new
     * listener.
     */
    private                DiscoveryWorkerBluetoothLe          bleWorker;

    public BluetoothScanner(final Context context) {
        this.context                  = context;
        this.foundBleDevices          = new HashMap<>();
        this.foundBleDevicesRssiAverage = new HashMap<>();
    }

    @Override
    public void close() {
        stop();
    }

    private void cleanup() {
        foundBleDevices.clear();
        foundBleDevicesRssiAverage.clear();
        // With the listener nulled, worker events arriving after stop() are dropped by the null
        // checks in the callback and in notifyThatCameraDetailsAreComplete.
        discoveryEventListener = null;
    }

    /**
     * Nothing to poll, because results are pushed from the worker callback.
     */
    @Override
    public void poll() {
    }

    @SuppressLint("MissingPermission")
    @Override
    public void scan(@NonNull final DiscoveryEventListener discoveryEventListener) {
        try {
            // On failure the error goes to the argument listener, not the stored field, and the
            // worker and maps are left untouched.
            PermissionHandler.checkBluetoothScanPermissions(context);
        } catch (SecurityException e) {
            ThermalLog.e(TAG, "SecurityException: " + e.getMessage());
            discoveryEventListener.onDiscoveryError(
                    CommunicationInterface.BLUETOOTH,
                    BluetoothErrorCategory.createErrorCode(BluetoothErrorCategory.Errc.MISSING_PERMISSION));
            return;
        }

        // Ensures Bluetooth is available on the device and it is enabled.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter == null) {
            discoveryEventListener.onDiscoveryError(
                    CommunicationInterface.BLUETOOTH,
                    BluetoothErrorCategory.createErrorCode(BluetoothErrorCategory.Errc.BLUETOOTH_NOT_SUPPORTED));
            return;
        }

        if (!bluetoothAdapter.isEnabled()) {
            discoveryEventListener.onDiscoveryError(
                    CommunicationInterface.BLUETOOTH,
                    BluetoothErrorCategory.createErrorCode(BluetoothErrorCategory.Errc.BLUETOOTH_TURNED_OFF));
            return;
        }

        // The listener is stored only after every precondition has passed.
        this.discoveryEventListener = discoveryEventListener;

        // Clearing here keeps partial builders and RSSI history from a previous scan out of this
        // one.
        foundBleDevices.clear();
        foundBleDevicesRssiAverage.clear();

        if (bleWorker == null) {
            bleWorker = new DiscoveryWorkerBluetoothLe(new OnBleDiscoveryEventListener() {
                @Override
                public void onBleDeviceFound(final BluetoothDevice device, final ScanResult result) {

                    // Drops advertisements that carry no manufacturer-specific data at all.
                    if (result == null || result.getScanRecord() == null || result.getScanRecord().getManufacturerSpecificData() == null) {
                        ThermalLog.d(TAG, "Incomplete ScanResult from BLE device: " + device.getAddress());
                        return;
                    }


                    // Packet reassembly happens here, the parsing itself is done by BlePacketParser
                    final byte[] fullBlePacket = result.getScanRecord().getManufacturerSpecificData().get(FLIR_BLE_IDENTIFIER);
                    // The device advertised manufacturer data, but none under this scanner's key.
                    if (fullBlePacket == null) {
                        return;
                    }

                    ThermalLog.v(TAG, "FLIR_BLE BLE Packet: " + ThermalLog.bytesToHex(fullBlePacket));
                    // Null when the reflective call fails. A HashMap accepts a null key, so all
                    // such packets share one RSSI entry and one builder.
                    final String serial = readSerialFromPacket(fullBlePacket);
                    ThermalLog.v(TAG, "FLIR_BLE BLE Packet from serial: " + serial);
                    // Falls back to BLE_COMPACTED whenever the type cannot be read.
                    final BlePacketType packetType = readPacketType(fullBlePacket);
                    final int rssi = result.getRssi();
                    ThermalLog.v(TAG, "FLIR_BLE BLE Packet RSSI: " + rssi + " from serial: " + serial);
                    
                    // Apply moving average to RSSI for all packet types
                    MovingAverage rssiMovingAverage = foundBleDevicesRssiAverage.get(serial);
                    // The first packet from a serial creates its window seeded with that sample.
                    if (rssiMovingAverage == null) {
                        rssiMovingAverage = new MovingAverage(MOVING_AVERAGE_WINDOW_SIZE);
                        rssiMovingAverage.add(new BigDecimal(rssi));
                        foundBleDevicesRssiAverage.put(serial, rssiMovingAverage);
                    } else {
                        rssiMovingAverage.add(new BigDecimal(rssi));
                    }

                    // intValue() drops the fractional part of the BigDecimal average, so an
                    // average of -61.8 becomes -61.
                    final int smoothedRssi = rssiMovingAverage.getAverage().intValue();
                    ThermalLog.v(TAG, "FLIR_BLE BLE Packet (type " + packetType.name() + ") MovingAverage RSSI: " + smoothedRssi + " from serial: " + serial);

                    // A compacted packet is parsed into a new builder that is never stored, so a
                    // failed parse leaves nothing behind for later packets.
                    if (packetType == BlePacketType.BLE_COMPACTED) {
                        ThermalLog.v(TAG, "FLIR_BLE BLE_COMPACTED packet with serial: " + serial);
                        // Use smoothed RSSI for compacted packets
                        WirelessCameraDetails.Builder fullDetails = new WirelessCameraDetails.Builder();
                        fullDetails.ipAddress("192.168.87.1");
                        fullDetails.rssi(smoothedRssi);
                        if (parsePacket(fullDetails, fullBlePacket)) {
                            // The camera type is only known after parsing, so the default address
                            // set above is replaced here for these two internal types.
                            if (fullDetails.getCameraType() == CameraType.INTERNAL_LEIA || fullDetails.getCameraType() == CameraType.INTERNAL_LUKE) {
                                fullDetails.ipAddress("192.168.16.1");
                            }
                            ThermalLog.v(TAG, "FLIR_BLE with serial completed: " + serial);
                            notifyThatCameraDetailsAreComplete(fullDetails);
                        } else {
                            ThermalLog.e(TAG, "Error: Packet not completed from BLE_COMPACTED type.");
                        }
                        return;
                    }

                    // Partial packets from the same serial are merged into one builder across
                    // callbacks.
                    WirelessCameraDetails.Builder builder = foundBleDevices.get(serial);
                    if (builder == null) {
                        ThermalLog.v(TAG, "FLIR_BLE initial packet with serial: " + serial);
                        builder = new WirelessCameraDetails.Builder();
                        builder.ipAddress("192.168.87.1");
                        foundBleDevices.put(serial, builder);
                    } else {
                        ThermalLog.v(TAG, "FLIR_BLE next packet for serial: " + serial);
                    }

                    // Use smoothed RSSI for partial packets
                    builder.rssi(smoothedRssi);
                    if (parsePacket(builder, fullBlePacket)) {
                        ThermalLog.v(TAG, "FLIR_BLE with serial completed: " + serial);
                        notifyThatCameraDetailsAreComplete(builder);
                        // Removed only after notifying, so the builder is discarded once its
                        // details have been reported.
                        foundBleDevices.remove(serial);
                    } else {
                        ThermalLog.v(TAG, "FLIR_BLE with serial updated: " + serial);
                    }
                }

                @Override
                public void onBleDiscoveryError(final BleException e) {
                    ThermalLog.e(TAG, "Discovery error: " + e.getMessage());
                    // The null check covers errors arriving after stop() has cleared the listener.
                    if (BluetoothScanner.this.discoveryEventListener != null) {
                        BluetoothScanner.this.discoveryEventListener.onDiscoveryError(
                                CommunicationInterface.BLUETOOTH,
                                BluetoothErrorCategory.createErrorCode(BluetoothErrorCategory.Errc.DISCOVERY_ERROR));
                    }
                }

                @Override
                public void onBleDiscoveryFinished() {
                    ThermalLog.d(TAG, "BLE discovery finished");
                    if (BluetoothScanner.this.discoveryEventListener != null) {
                        BluetoothScanner.this.discoveryEventListener.onDiscoveryFinished(CommunicationInterface.BLUETOOTH);
                    }
                }

                @Override
                public void onBleDiscoveryStarted() {
                    ThermalLog.d(TAG, "BLE discovery started");
                }
            });
        }

        // By this point the listener has already been replaced and both maps cleared, even when
        // the scan is rejected as already running.
        if (bleWorker.isDiscovering()) {
            if (this.discoveryEventListener != null) {
                this.discoveryEventListener.onDiscoveryError(
                        CommunicationInterface.BLUETOOTH,
                        DiscoveryErrorCode.ALREADY_SCANNING.toErrorCode()
                );
            }
        } else {
            bleWorker.startDiscovery();
        }
    }

    @Override
    public void stop() {
        if (bleWorker != null) {
            // The worker is stopped before cleanup(), and cleanup() runs even if no worker was
            // ever created.
            bleWorker.stopDiscovery();
        }
        cleanup();
    }

    /**
     * Builds the final details and wraps their IP address in IpSettings marked as wireless and
     * valid. It emits onCameraFound only when a listener is set and the signal strength qualifies.
     */
    private void notifyThatCameraDetailsAreComplete(WirelessCameraDetails.Builder cameraDetailsBuilder) {

        final WirelessCameraDetails cameraDetails = cameraDetailsBuilder.build();

        ThermalLog.d(TAG, "BLE_WirelessCameraDetails ready: " + cameraDetails);

        AdapterInfo adapterInfo = new AdapterInfo.Builder()
                .isWireless(true)
                .build();
        IpSettings ipSettings = new IpSettings.Builder()
                .ipAddress(cameraDetails.ipAddress)
                .adapterInfo(adapterInfo)
                .isValid(true)
                .build();
        // Any other signal strength is only logged. The caller still removes a completed partial
        // builder, so the camera is reported again only after another full set of packets arrives.
        if (cameraDetails.signalStrength == SignalStrength.DISCOVERABLE) {
            ThermalLog.v(TAG, "BLE_WirelessCameraDetails: broadcast onCameraFound, for S/N: " + cameraDetails.serialNumber + " and RSSI=" + cameraDetails.rssi + " and signalStrength=" + cameraDetails.signalStrength);
            // The camera type's name is used as the identity's device name, and the interface is
            // fixed to the wireless one for every BLE result.
            Identity identity = new Identity(CommunicationInterface.FLIR_ONE_WIRELESS, cameraDetails.cameraType, cameraDetails.cameraType.name(), ipSettings);
            if (discoveryEventListener != null) {
                discoveryEventListener.onCameraFound(new DiscoveredCamera(
                        identity,
                        cameraDetails));
            }
        } else {
            ThermalLog.v(TAG, "BLE_WirelessCameraDetails: not allowed to broadcast distance constraints, for S/N: " + cameraDetails.serialNumber + " and RSSI=" + cameraDetails.rssi + " and signalStrength=" + cameraDetails.signalStrength);
        }
    }

    /**
     * Looks up and invokes the parser's static method reflectively on every call. It returns false
     * on any reflection failure, including an exception thrown inside the parser, and callers
     * treat that the same as an incomplete packet.
     */
    public static boolean parsePacket(WirelessCameraDetails.Builder fullDetails, byte[] blePacket) {
        try { // In native call we read and fill packets, so we need to access those packet structures by reflection.
            Class<?> clazz = Class.forName("com.zentetor.thermalsdk.live.discovery.BlePacketParser");
            Method method = clazz.getDeclaredMethod("parsePacket", WirelessCameraDetails.Builder.class, byte[].class);
            method.setAccessible(true);
            return (boolean) method.invoke(null, fullDetails, blePacket);
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            ThermalLog.e(TAG, "Unable to access BlePacketParser.parsePacket() via reflection (" + e.getClass().getSimpleName() + "): " + e.getMessage());
            return false;
        }
    }


    /**
     * Read packet type from packet header
     * @param blePacket in byte array
     * @return type of packet. In case of error always returns valid type.
     */
    public static BlePacketType readPacketType(final byte[] blePacket) {
        try { // In native call we read and fill packets, so we need to access those packet structures by reflection.
            Class<?> clazz = Class.forName("com.zentetor.thermalsdk.live.discovery.BlePacketParser");
            Method method = clazz.getDeclaredMethod("nativeReadPacketType", byte[].class);
            method.setAccessible(true);
            int packetType = (int) method.invoke(null, new Object[]{blePacket});
            // Parser codes 1 and 2 are partial packet types and code 3 is compacted; any other
            // code falls through to the default below.
            switch(packetType) {
                case 1:
                    return BlePacketType.BLE_TYPE_1;
                case 2:
                    return BlePacketType.BLE_TYPE_2;
                case 3:
                    return BlePacketType.BLE_COMPACTED;
                default:
                    ThermalLog.e(TAG, "Unexpected packet type in BlePacketParser.nativeReadPacketType(): " + packetType);
                    // To avoid returning invalid result just return BLE_COMPACTED which means "full details of camera"
                    return BlePacketType.BLE_COMPACTED;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            ThermalLog.e(TAG, "Unable to access BlePacketParser.nativeReadPacketType() via reflection (" + e.getClass().getSimpleName() + "): " + e.getMessage());
            // To avoid returning invalid result just return BLE_COMPACTED which means "full details of camera"
            return BlePacketType.BLE_COMPACTED;
        }
    }


    /**
     * Read serial number from packet header
     * @param blePacket in byte array
     * @return serial number or null in case of error
     */
    public static String readSerialFromPacket(final byte[] blePacket) {
        try { // In native call we read and fill packets, so we need to access those packet structures by reflection.
            Class<?> clazz = Class.forName("com.zentetor.thermalsdk.live.discovery.BlePacketParser");
            Method method = clazz.getDeclaredMethod("readSerial", byte[].class);
            method.setAccessible(true);
            // The parser's String is returned as-is. Null means the lookup or the call failed.
            return (String) method.invoke(null, new Object[]{blePacket});
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            ThermalLog.e(TAG, "Unable to access BlePacketParser.readSerial() via reflection (" + e.getClass().getSimpleName() + "): " + e.getMessage());
            return null;
        }
    }
}
