package com.zentetor.thermalsdk.live.discovery;

import com.zentetor.thermalsdk.live.CameraType;
import com.zentetor.thermalsdk.live.SignalStrength;
import com.zentetor.thermalsdk.live.SignalStrengthHelper;
import com.zentetor.thermalsdk.live.WirelessCameraDetails;
import com.zentetor.thermalsdk.log.ThermalLog;

/**
 * Uses the native parser to extract advertise data from BLE packets
 */
final class BlePacketParser {
    private static final String TAG = "BlePacketParser";

    public BlePacketParser() {}

    /**
     * Tries to complete the builder with parsed data.
     *
     * @param builder WirelessCameraDetails builder to complete
     * @param bytes the advertisement packet data bytes
     * @return true if the builder should hold the complete details of the found camera
     */
    public static boolean parsePacket(WirelessCameraDetails.Builder builder, byte[] bytes) {
        // Null or empty input returns false before any native call and leaves the builder
        // unchanged.
        if ((bytes != null) && bytes.length > 0) {
            // The native parser reports the packet type. Types 1, 2 and 3 have their own readers;
            // any other value is logged and its bytes are not read.
            int type = nativeReadPacketType(bytes);
            switch (type) {
                // Type 1 fills connection data: ssid, password, serial number and the setup and
                // connection flags.
                case 1:
                    readPacketType1(builder, bytes);
                    break;
                case 3:
                    readPacketTypeCompacted(builder, bytes);
                    break;
                // Type 2 fills device state: camera type, WiFi mode, firmware, TX power, battery,
                // and a signal strength derived from rssi.
                case 2:
                    readPacketType2(builder, bytes);
                    break;
                // A packet of an unknown type (another device's or a newer format) fills nothing.
                default:
                    ThermalLog.e(TAG, "Unexpected packet type in BlePacketParser.parsePacket(): " + type);
                    break;
            }
            // The builder may already hold fields from earlier packets. The result is whatever its
            // isComplete() reports after this packet's fields are added.
            return builder.isComplete();
        }
        return false;
    }

    /**
     * Reads the advertisement packet type 1
     *
     * @param builder the WirelessCameraDetails.Builder that will be used to generate the WirelessCameraDetails instance
     * @param adBytes the advertisement packet data bytes
     */
    private static void readPacketType1(WirelessCameraDetails.Builder builder, byte[] adBytes) {
        ThermalLog.v(TAG, "BLE_readPacketType1: " + ThermalLog.bytesToHex(adBytes));

        // Flags are read first because decoding the password depends on their passwordChanged bit.
        BlePacketFlags flags = readFlags(adBytes);
        String serial = readSerial(adBytes);
        String ssid = readSsid(adBytes);
        String password = readPassword(adBytes, flags);

        ThermalLog.v(TAG, "BLE_readPacketType1 flags:" + flags);
        ThermalLog.v(TAG, "BLE_readPacketType1 serial:" + serial);
        ThermalLog.v(TAG, "BLE_readPacketType1 ssid:" + ssid);
        // Only whether a password was found is logged; its value is masked.
        ThermalLog.v(TAG, "BLE_readPacketType1 password:" + (password == null ? "null" : "<hidden>"));

        // Builder update
        builder.ssid(ssid);
        builder.password(password);
        builder.serialNumber(serial);

        builder.firstTimeSetupFlag(flags.firstTimeSetup);
        builder.passwordChangedFlag(flags.passwordChanged);
        builder.skylabConnectedFlag(flags.skylabConnected);

    }

    /**
     * Reads the advertisement packet type 2
     *
     * @param builder the WirelessCameraDetails.Builder that will be used to generate the WirelessCameraDetails instance
     * @param adBytes the advertisement packet data bytes
     */
    private static void readPacketType2(WirelessCameraDetails.Builder builder, byte[] adBytes) {
        ThermalLog.v(TAG, "BLE_readPacketType2: " + ThermalLog.bytesToHex(adBytes));
        // Camera type and WiFi mode arrive together in one native result object.
        CameraTypeWrapper cameraTypeWrapper = readCameraType(adBytes);
        CameraType cameraType = cameraTypeWrapper.cameraType;
        int wifiMode = cameraTypeWrapper.wifiMode;

        String firmwareVersion = readFirmwareVersion(adBytes);
        // readTxPower boxes a native int, so txPower is never null here and can be passed directly
        // to the signal-strength helpers.
        Integer txPower = readTxPower(adBytes);
        Integer batteryLevel = readBatteryLevel(adBytes);
        Boolean charging = readBatteryChargingState(adBytes);

        ThermalLog.v(TAG, "BLE_readPacketType2 cameraType:" + cameraType.name());
        ThermalLog.v(TAG, "BLE_readPacketType2 firmwareVersion:" + firmwareVersion);
        ThermalLog.v(TAG, "BLE_readPacketType2 txPower:" + txPower);
        ThermalLog.v(TAG, "BLE_readPacketType2 batteryLevel:" + batteryLevel);
        ThermalLog.v(TAG, "BLE_readPacketType2 batteryCharging:" + charging);
        ThermalLog.v(TAG, "BLE_readPacketType2 wifiMode:" + wifiMode);

        // Builder update
        builder.cameraType(cameraType);
        builder.wifiMode(wifiMode);
        builder.firmwareVersion(firmwareVersion);
        builder.txPowerLevel(txPower);
        builder.batteryLevel(batteryLevel);
        builder.batteryCharging(charging);

        // Calculate the signal strength
        final int rssi = builder.getRssi();
        // The approximate distance is only logged; only the signal strength is stored in the
        // builder.
        double approximateDistance = SignalStrengthHelper.calculateApproximateDistance(rssi, txPower);
        SignalStrength signalStrength = SignalStrengthHelper.calculateBleSignalStrength(rssi, txPower);
        ThermalLog.v(TAG, "BLE_readPacketType2 " + "SignalStrength calculation: rssi=" + rssi + ", tx=" + txPower + ", distance=" + approximateDistance + ", signal=" + signalStrength.name());
        builder.signalStrength(signalStrength);
    }

    /**
     * Reads the compacted advertisement packet (type 3)
     *
     * @param builder the WirelessCameraDetails.Builder that will be used to generate the WirelessCameraDetails instance
     * @param adBytes the advertisement packet data bytes
     */
    private static void readPacketTypeCompacted(WirelessCameraDetails.Builder builder, byte[] adBytes) {
        ThermalLog.v(TAG, "BLE_readPacketCompacted:" + ThermalLog.bytesToHex(adBytes));

        // One compacted packet carries both the type 1 and the type 2 field groups. Flags come
        // first because the password decoding depends on them.
        BlePacketFlags flags = readFlags(adBytes);
        String serial = readSerial(adBytes);
        String ssid = readSsid(adBytes);
        String password = readPassword(adBytes, flags);

        ThermalLog.v(TAG, "BLE_readPacketCompacted flags:" + flags);
        ThermalLog.v(TAG, "BLE_readPacketCompacted serial:" + serial);
        ThermalLog.v(TAG, "BLE_readPacketCompacted ssid:" + ssid);
        ThermalLog.v(TAG, "BLE_readPacketCompacted password:" + (password == null ? "null" : "<hidden>"));

        // Builder Update
        builder.ssid(ssid);
        builder.password(password);
        builder.serialNumber(serial);

        builder.firstTimeSetupFlag(flags.firstTimeSetup);
        builder.passwordChangedFlag(flags.passwordChanged);
        builder.skylabConnectedFlag(flags.skylabConnected);

        // Second half of the compacted packet: the same device-state fields that a type 2 packet
        // provides.
        CameraTypeWrapper cameraTypeWrapper = readCameraType(adBytes);
        CameraType cameraType = cameraTypeWrapper.cameraType;
        int wifiMode = cameraTypeWrapper.wifiMode;

        String firmwareVersion = readFirmwareVersion(adBytes);
        Integer txPower = readTxPower(adBytes);
        Integer batteryLevel = readBatteryLevel(adBytes);
        Boolean charging = readBatteryChargingState(adBytes);
        ThermalLog.v(TAG, "BLE_readPacketCompacted cameraType:" + cameraType.name());
        ThermalLog.v(TAG, "BLE_readPacketCompacted firmwareVersion:" + firmwareVersion);
        ThermalLog.v(TAG, "BLE_readPacketCompacted txPower:" + txPower);
        ThermalLog.v(TAG, "BLE_readPacketCompacted batteryLevel:" + batteryLevel);
        ThermalLog.v(TAG, "BLE_readPacketCompacted batteryCharging:" + charging);
        ThermalLog.v(TAG, "BLE_readPacketType2 wifiMode:" + wifiMode);

        // Builder update
        builder.cameraType(cameraType);
        builder.wifiMode(wifiMode);
        builder.firmwareVersion(firmwareVersion);
        builder.txPowerLevel(txPower);
        builder.batteryLevel(batteryLevel);
        builder.batteryCharging(charging);

        // Calculate the signal strength
        final int rssi = builder.getRssi();
        double approximateDistance = SignalStrengthHelper.calculateApproximateDistance(rssi, txPower);
        SignalStrength signalStrength = SignalStrengthHelper.calculateBleSignalStrength(rssi, txPower);
        ThermalLog.v(TAG, "BLE_readPacketCompacted " + "SignalStrength calculation: rssi=" + rssi + ", tx=" + txPower + ", distance=" + approximateDistance + ", signal=" + signalStrength.name());
        builder.signalStrength(signalStrength);
    }

    // --- Custom Native Methods ---

    /**
     * Get BLE packet type
     * @param packetData BLE packet data
     * @return BLE packet type_id
     */
    private static native int nativeReadPacketType(byte[] packetData);

    /**
     * Get ssid info from BLE packet data
     * @param adBytes BLE packet data
     * @return ssid value
     */
    private static native String nativeReadSsid(byte[] adBytes);

    /**
     * Get serial info from BLE packet data
     * @param adBytes BLE packet data
     * @return serial value
     */
    private static native String nativeReadSerial(byte[] adBytes);

    /**
     * Get BLE packet flags
     * @param adBytes BLE packet data
     * @return BLE packet flags
     */
    private static native BlePacketFlags nativeReadFlags(byte[] adBytes);

    /**
     * Get password info from BLE packet data
     * @param adBytes BLE packet data
     * @param isPasswordChanged flag indicating password change
     * @return password value
     */
    private static native String nativeReadPassword(byte[] adBytes, boolean isPasswordChanged);

    /**
     * Get camera type info from BLE packet data
     * @param adBytes BLE packet data
     * @return camera type value
     */
    private static native CameraTypeWrapper nativeReadCameraType(byte[] adBytes);

    /**
     * Get firmware version info from BLE packet data
     * @param adBytes BLE packet data
     * @return firmware version value
     */
    private static native String nativeReadFirmwareVersion(byte[] adBytes);

    /**
     * Get TX power value from BLE packet data
     * @param adBytes BLE packet data
     * @return TX power value
     */
    private static native int nativeReadTxPower(byte[] adBytes);

    /**
     * Get battery level value from BLE packet data
     * @param adBytes BLE packet data
     * @return battery level value
     */
    private static native int nativeReadBatteryLevel(byte[] adBytes);

    /**
     * Get battery charging state from BLE packet data
     * @param adBytes BLE packet data
     * @return battery state
     */
    private static native boolean nativeReadBatteryChargingState(byte[] adBytes);

    /**
     * Internal class wrapping the advertised camera type and WiFi mode
     */
    public static class CameraTypeWrapper {
        /**
         * The found camera's type
         */
        CameraType cameraType;
        /**
         * The WiFi mode
         */
        int wifiMode;

        /**
         * Constructor of package internal class, for parsing only
         */
        private CameraTypeWrapper(CameraType cameraType, int wifiMode) {
            // Holds one native parse result, so the camera type and WiFi mode always come from the
            // same read.
            this.cameraType = cameraType;
            this.wifiMode = wifiMode;
        }
    }

    // --- Utility Native Method Wrappers ---

    private static String readSsid(byte[] adBytes) {
        return nativeReadSsid(adBytes);
    }

    private static String readSerial(byte[] adBytes) {
        return nativeReadSerial(adBytes);
    }

    private static BlePacketFlags readFlags(byte[] adBytes) {
        return nativeReadFlags(adBytes);
    }

    private static String readPassword(byte[] adBytes, BlePacketFlags flags) {
        // Only the passwordChanged bit of the flags affects how the password is decoded.
        return nativeReadPassword(adBytes, flags.passwordChanged);
    }

    private static CameraTypeWrapper readCameraType(byte[] adBytes) {
        return nativeReadCameraType(adBytes);
    }

    private static String readFirmwareVersion(byte[] adBytes) {
        return nativeReadFirmwareVersion(adBytes);
    }

    private static Integer readTxPower(byte[] adBytes) {
        // The native int is autoboxed, so this wrapper never returns null.
        return nativeReadTxPower(adBytes);
    }

    private static Integer readBatteryLevel(byte[] adBytes) {
        return nativeReadBatteryLevel(adBytes);
    }

    private static Boolean readBatteryChargingState(byte[] adBytes) {
        return nativeReadBatteryChargingState(adBytes);
    }

    /**
     * Internal class wrapping the advertisement packet flags
     */
    public static class BlePacketFlags {
        /**
         * Filled from one native read. The packet readers copy only the first three flags to the
         * builder; batteryCharging is kept here and shows up in toString().
         */
        boolean firstTimeSetup;
        boolean passwordChanged;
        boolean skylabConnected;
        boolean batteryCharging;

        /**
         * Constructor holding the BLE flags
         */
        public BlePacketFlags(boolean firstTimeSetup, boolean passwordChanged, boolean skylabConnected, boolean batteryCharging) {
            this.firstTimeSetup = firstTimeSetup;
            this.passwordChanged = passwordChanged;
            this.skylabConnected = skylabConnected;
            this.batteryCharging = batteryCharging;
        }

        /**
         * To string method
         * @return string representation of flags values
         */
        @Override
        public String toString() {
            // Used in verbose logging, where all four flags are printed.
            return "BlePacketFlags{" +
                    "firstTimeSetup=" + firstTimeSetup +
                    ", passwordChanged=" + passwordChanged +
                    ", skylabConnected=" + skylabConnected +
                    ", batteryCharging=" + batteryCharging +
                    '}';
        }
    }
}
