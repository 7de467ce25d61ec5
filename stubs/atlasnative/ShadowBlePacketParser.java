/*
 * Stand-in for the native BLE advertisement parser behind
 * com.zentetor.thermalsdk.live.discovery.BlePacketParser (see NativeCore). It reads the
 * manufacturer data (id 0x0AE9) that a wireless camera advertises. The real packet layout is the
 * native library's; the stand-in's camera (SimulatedCamera.advertisement) and this parser share this
 * one:
 *
 *   byte 0       packet type: 1 (Wi-Fi connection data), 2 (device state), 3 (compacted: both)
 *   then fields, each [tag][length][value bytes], in any order:
 *     0x01 serial number (ASCII)
 *     0x02 Wi-Fi SSID (UTF-8)
 *     0x03 Wi-Fi password (UTF-8), advertised only while the camera's default password holds
 *     0x04 flags, one byte: bit 0 first-time setup, bit 1 password changed, bit 2 skylab
 *          connected, bit 3 battery charging
 *     0x05 camera type, two bytes: the CameraType's ordinal and the Wi-Fi mode
 *     0x06 firmware version (ASCII)
 *     0x07 TX power level, one signed byte (dBm)
 *     0x08 battery level, one byte (percent)
 *
 * A field the packet doesn't carry reads as absent (null text, 0, false, all flags clear); a field
 * whose length runs past the packet's end ends the reading.
 */
package atlasnative;

import com.zentetor.thermalsdk.live.CameraType;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.zentetor.thermalsdk.live.discovery.BlePacketParser", isInAndroidSdk = false)
public class ShadowBlePacketParser {

    static final int SERIAL = 0x01;
    static final int SSID = 0x02;
    static final int PASSWORD = 0x03;
    static final int FLAGS = 0x04;
    static final int CAMERA_TYPE = 0x05;
    static final int FIRMWARE = 0x06;
    static final int TX_POWER = 0x07;
    static final int BATTERY_LEVEL = 0x08;

    static final int FIRST_TIME_SETUP = 1;
    static final int PASSWORD_CHANGED = 1 << 1;
    static final int SKYLAB_CONNECTED = 1 << 2;
    static final int BATTERY_CHARGING = 1 << 3;

    /** The value of the packet's field with the given tag, or null if it has none. */
    private static byte[] field(byte[] packet, int tag) {
        if (packet == null) return null;
        int i = 1;
        while (i + 1 < packet.length) {
            int fieldTag = packet[i] & 0xff;
            int length = packet[i + 1] & 0xff;
            if (i + 2 + length > packet.length) return null;
            if (fieldTag == tag) {
                byte[] value = new byte[length];
                System.arraycopy(packet, i + 2, value, 0, length);
                return value;
            }
            i += 2 + length;
        }
        return null;
    }

    private static String text(byte[] packet, int tag) {
        byte[] value = field(packet, tag);
        return value != null ? new String(value, StandardCharsets.UTF_8) : null;
    }

    private static int flags(byte[] packet) {
        byte[] value = field(packet, FLAGS);
        return value != null && value.length > 0 ? value[0] & 0xff : 0;
    }

    @Implementation
    protected static int nativeReadPacketType(byte[] packetData) {
        return packetData != null && packetData.length > 0 ? packetData[0] & 0xff : 0;
    }

    @Implementation
    protected static String nativeReadSsid(byte[] adBytes) {
        return text(adBytes, SSID);
    }

    @Implementation
    protected static String nativeReadSerial(byte[] adBytes) {
        return text(adBytes, SERIAL);
    }

    @Implementation
    protected static Object nativeReadFlags(byte[] adBytes) {
        int flags = flags(adBytes);
        return NativeCore.construct(type("BlePacketFlags"),
                new Class<?>[]{boolean.class, boolean.class, boolean.class, boolean.class},
                (flags & FIRST_TIME_SETUP) != 0, (flags & PASSWORD_CHANGED) != 0,
                (flags & SKYLAB_CONNECTED) != 0, (flags & BATTERY_CHARGING) != 0);
    }

    /** A changed password is the owner's own and is never advertised. */
    @Implementation
    protected static String nativeReadPassword(byte[] adBytes, boolean isPasswordChanged) {
        return isPasswordChanged ? null : text(adBytes, PASSWORD);
    }

    @Implementation
    protected static Object nativeReadCameraType(byte[] adBytes) {
        byte[] value = field(adBytes, CAMERA_TYPE);
        CameraType cameraType = CameraType.UNKNOWN;
        int wifiMode = 0;
        if (value != null && value.length >= 2) {
            int ordinal = value[0] & 0xff;
            if (ordinal < CameraType.values().length) cameraType = CameraType.values()[ordinal];
            wifiMode = value[1] & 0xff;
        }
        return NativeCore.construct(type("CameraTypeWrapper"), new Class<?>[]{CameraType.class, int.class},
                cameraType, wifiMode);
    }

    @Implementation
    protected static String nativeReadFirmwareVersion(byte[] adBytes) {
        return text(adBytes, FIRMWARE);
    }

    @Implementation
    protected static int nativeReadTxPower(byte[] adBytes) {
        byte[] value = field(adBytes, TX_POWER);
        return value != null && value.length > 0 ? value[0] : 0;
    }

    @Implementation
    protected static int nativeReadBatteryLevel(byte[] adBytes) {
        byte[] value = field(adBytes, BATTERY_LEVEL);
        return value != null && value.length > 0 ? value[0] & 0xff : 0;
    }

    @Implementation
    protected static boolean nativeReadBatteryChargingState(byte[] adBytes) {
        return (flags(adBytes) & BATTERY_CHARGING) != 0;
    }

    @SuppressWarnings("unchecked")
    private static Class<Object> type(String nestedName) {
        try {
            return (Class<Object>) Class.forName("com.zentetor.thermalsdk.live.discovery.BlePacketParser$" + nestedName);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
