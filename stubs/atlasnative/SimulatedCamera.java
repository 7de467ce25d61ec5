/*
 * Stand-in for a camera reached through the native core: the one simulated camera that the
 * stand-in core's discovery reports and that a Camera can connect to and stream from (see
 * NativeCore). It keeps the state its remote properties answer with, and renders its frames: a
 * 160x120 thermal scene, a warm spot drifting over a room-temperature ramp.
 */
package atlasnative;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.image.fusion.FusionMode;
import com.zentetor.thermalsdk.live.CameraType;
import com.zentetor.thermalsdk.live.CommunicationInterface;
import com.zentetor.thermalsdk.live.Identity;
import com.zentetor.thermalsdk.live.SignalStrength;
import com.zentetor.thermalsdk.live.WirelessCameraDetails;
import com.zentetor.thermalsdk.live.remote.Battery;
import com.zentetor.thermalsdk.live.remote.Calibration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

public final class SimulatedCamera {

    /** The id under which the app accepts an emulated camera. */
    public static final String DEVICE_ID = "EMULATED F1 EDGE PRO";
    public static final Identity IDENTITY =
            new Identity(CommunicationInterface.EMULATOR, CameraType.FLIR_EDGE_PRO, DEVICE_ID, null);
    public static final String MODEL = "Edge Pro";
    public static final String SERIAL_NUMBER = "SIM00001";
    public static final String FIRMWARE = "1.0.0-sim";

    public static final int WIDTH = 160;
    public static final int HEIGHT = 120;
    /** Frames per second, as the real camera streams. */
    public static final double FRAME_RATE = 8.7;

    /** The temperature ranges, in Kelvin: -20..120 °C and 0..400 °C. */
    /**
     * The core's default palettes, in its order (the UI's palette table in supportlib's
     * FlirPaletteManager points at positions 0, 1, 4, 6 and 9 to 13).
     */
    static final String[] PALETTES = {"iron", "rainbow", "contrast", "gray", "lava", "medical", "arctic",
            "bw", "glowbow", "rainhc", "hottest", "coldest", "whitehot", "colorwheel6"};

    public static final double[][] RANGES_KELVIN = {{253.15, 393.15}, {273.15, 673.15}};

    static final RemoteValue<Integer> batteryPercentage = new RemoteValue<>(87);
    static final RemoteValue<Battery.ChargingState> chargingState = new RemoteValue<>(Battery.ChargingState.NO_CHARGING);
    static final RemoteValue<Calibration.NucState> nucState = new RemoteValue<>(Calibration.NucState.VALID_RAD);
    static final RemoteValue<Integer> selectedRange = new RemoteValue<>(0);
    static final RemoteValue<String> wifiSsid = new RemoteValue<>("Camera-SIM00001");
    static final AtomicInteger frameCounter = new AtomicInteger();
    /**
     * The camera's address on its own Wi-Fi (this machine here, where it also answers as a network
     * camera), and the transmit power and received strength of its Bluetooth advertisements.
     */
    static final String IP_ADDRESS = "127.0.0.1";
    static final int TX_POWER_LEVEL = -90;
    static final int RSSI = -50;

    private SimulatedCamera() {
    }

    /**
     * The wireless details that discovery hands back with the camera, as the core fills them from
     * the camera's advertisement: its Wi-Fi, serial, firmware and battery state.
     */
    static WirelessCameraDetails wirelessDetails() {
        return new WirelessCameraDetails.Builder()
                .ssid(wifiSsid.get())
                .ipAddress(IP_ADDRESS)
                .firmwareVersion(FIRMWARE)
                .serialNumber(SERIAL_NUMBER)
                .firstTimeSetupFlag(false)
                .passwordChangedFlag(true)
                .skylabConnectedFlag(false)
                .txPowerLevel(TX_POWER_LEVEL)
                .rssi(RSSI)
                .batteryLevel(batteryPercentage.get())
                .batteryCharging(chargingState.get() != Battery.ChargingState.NO_CHARGING)
                .signalStrength(SignalStrength.DISCOVERABLE)
                .cameraType(IDENTITY.cameraType)
                .wifiMode(0)
                .build();
    }

    /**
     * The camera's Bluetooth advertisement (manufacturer data), a compacted packet in the layout
     * ShadowBlePacketParser reads: serial, Wi-Fi, flags, type, firmware, transmit power, battery.
     */
    public static byte[] advertisement() {
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        packet.write(3);
        boolean charging = chargingState.get() != Battery.ChargingState.NO_CHARGING;
        field(packet, ShadowBlePacketParser.SERIAL, SERIAL_NUMBER.getBytes(StandardCharsets.UTF_8));
        field(packet, ShadowBlePacketParser.SSID, wifiSsid.get().getBytes(StandardCharsets.UTF_8));
        field(packet, ShadowBlePacketParser.FLAGS, new byte[]{(byte) (ShadowBlePacketParser.PASSWORD_CHANGED
                | (charging ? ShadowBlePacketParser.BATTERY_CHARGING : 0))});
        field(packet, ShadowBlePacketParser.CAMERA_TYPE, new byte[]{(byte) IDENTITY.cameraType.ordinal(), 0});
        field(packet, ShadowBlePacketParser.FIRMWARE, FIRMWARE.getBytes(StandardCharsets.UTF_8));
        field(packet, ShadowBlePacketParser.TX_POWER, new byte[]{(byte) TX_POWER_LEVEL});
        field(packet, ShadowBlePacketParser.BATTERY_LEVEL, new byte[]{(byte) (int) batteryPercentage.get()});
        return packet.toByteArray();
    }

    private static void field(ByteArrayOutputStream packet, int tag, byte[] value) {
        packet.write(tag);
        packet.write(value.length);
        packet.write(value, 0, value.length);
    }

    private static File storage;

    /**
     * The camera's memory card, a folder of this machine: at first it holds the one picture the
     * camera has taken, of its first frame.
     */
    static synchronized File storage() {
        if (storage == null) {
            try {
                File folder = Files.createTempDirectory("simulated-camera").toFile();
                folder.deleteOnExit();
                File picture = new File(folder, "IMG0001.jpg");
                new SimulatedImage(WIDTH, HEIGHT, renderKelvin(1)).write(picture.getAbsolutePath(), null);
                picture.deleteOnExit();
                storage = folder;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return storage;
    }

    /** The camera reports a new battery state, as it does by itself while connected. */
    public static void reportBattery(int percentage, Battery.ChargingState state) {
        batteryPercentage.set(percentage);
        chargingState.set(state);
    }

    /** The camera drops the connection from its side (out of range, switched off). */
    public static void dropConnection() {
        ShadowCamera.drop(new ErrorCode(1, 0L));
    }

    /**
     * The simulated camera answers as the emulator, and over the network at its address on its
     * Wi-Fi (a network camera found there by Bonjour discovery).
     */
    static boolean isSimulated(Identity identity) {
        return IDENTITY.equals(identity)
                || identity != null && identity.communicationInterface == CommunicationInterface.NETWORK
                && identity.ipSettings != null && IP_ADDRESS.equals(identity.ipSettings.ipAddress);
    }

    /** The scene of the given frame, in Kelvin, row by row. */
    static double[] renderKelvin(int frame) {
        double[] kelvin = new double[WIDTH * HEIGHT];
        double spotX = WIDTH / 2.0 + 40 * Math.sin(frame / 20.0);
        double spotY = HEIGHT / 2.0;
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                double dx = x - spotX;
                double dy = y - spotY;
                double room = 293.15 + 4.0 * x / WIDTH;
                kelvin[y * WIDTH + x] = room + 15.0 * Math.exp(-(dx * dx + dy * dy) / 200.0);
            }
        }
        return kelvin;
    }

    /**
     * Each default palette's colour stops (0xRRGGBB), coldest first, in PALETTES' order; the
     * banded ones (contrast, colorwheel6) take their stops as steps.
     */
    private static final int[][] PALETTE_STOPS = {
            {0x000000, 0x20008c, 0x8c00a0, 0xe6321e, 0xffa000, 0xffff64, 0xffffff},
            {0x00008c, 0x0000ff, 0x00ffff, 0x00ff00, 0xffff00, 0xff0000},
            {0x000000, 0x0000ff, 0x00ff00, 0xff0000, 0xffff00, 0xffffff},
            {0x404040, 0xc0c0c0},
            {0x000000, 0x1e1e78, 0x8c1e1e, 0xff6400, 0xffe650},
            {0x000080, 0x00a000, 0xffff00, 0xff0000, 0xffffff},
            {0x00003c, 0x0050c8, 0x64c8ff, 0xffffff, 0xffb400},
            {0xffffff, 0x000000},
            {0x000000, 0x800000, 0xff4000, 0xffc000, 0xffffff},
            {0x000000, 0x4000ff, 0x00c0ff, 0x00ff40, 0xffff00, 0xff0000, 0xffffff},
            {0x000000, 0x606060, 0xa0a0a0, 0xc0c0c0, 0xff0000, 0xffff00},
            {0x0000ff, 0x00ffff, 0x404040, 0x808080, 0xa0a0a0, 0xc0c0c0},
            {0x000000, 0xffffff},
            {0xff0000, 0xffff00, 0x00ff00, 0x00ffff, 0x0000ff, 0xff00ff},
    };

    /** Colours a scene with the iron ramp, as RGBA_8888 bytes. */
    static byte[] colorize(double[] kelvin, double min, double max) {
        return colorize(kelvin, kelvin.length, min, max, PALETTES[0], false, FusionMode.THERMAL_ONLY);
    }

    /**
     * Colours a scene (rows of the given width) with the named palette, as RGBA_8888 bytes, shown
     * as the fusion mode asks: the visual picture (a plain grey of the scene, the core has no
     * visual camera) alone, blended with the thermal one, in place of its colder half, or the
     * thermal one with its edges drawn dark (MSX).
     */
    static byte[] colorize(double[] kelvin, int width, double min, double max, String paletteName, boolean inverted,
                           FusionMode mode) {
        int index = Math.max(0, Arrays.asList(PALETTES).indexOf(paletteName));
        int[] stops = PALETTE_STOPS[index];
        boolean banded = index == 2 || index == 13;
        byte[] rgba = new byte[kelvin.length * 4];
        double span = Math.max(max - min, 0.001);
        for (int i = 0; i < kelvin.length; i++) {
            double t = Math.min(1.0, Math.max(0.0, (kelvin[i] - min) / span));
            if (inverted) t = 1 - t;
            int from;
            double f;
            if (banded) {
                from = Math.min((int) (t * stops.length), stops.length - 1);
                f = 0;
            } else {
                double position = t * (stops.length - 1);
                from = Math.min((int) position, stops.length - 2);
                f = position - from;
            }
            int to = banded ? from : from + 1;
            double grey = 70 + 150 * Math.min(1.0, Math.max(0.0, (kelvin[i] - min) / span));
            for (int c = 0; c < 3; c++) {
                int shift = 16 - 8 * c;
                double thermal = (stops[from] >> shift & 0xff) * (1 - f) + (stops[to] >> shift & 0xff) * f;
                double value;
                switch (mode) {
                    case VISUAL_ONLY:
                        value = grey;
                        break;
                    case BLENDING:
                        value = (thermal + grey) / 2;
                        break;
                    case THERMAL_FUSION:
                        value = t < 0.5 ? grey : thermal;
                        break;
                    case MSX:
                        value = thermal * (1 - Math.min(0.8, edge(kelvin, width, i) / span * 8));
                        break;
                    default:
                        value = thermal;
                }
                rgba[i * 4 + c] = (byte) Math.round(value);
            }
            rgba[i * 4 + 3] = (byte) 255;
        }
        return rgba;
    }

    /** How steeply the scene changes at a pixel (Kelvin per pixel, across and down). */
    private static double edge(double[] kelvin, int width, int i) {
        int x = i % width;
        double across = x + 1 < width ? kelvin[i + 1] - kelvin[i] : 0;
        double down = i + width < kelvin.length ? kelvin[i + width] - kelvin[i] : 0;
        return Math.sqrt(across * across + down * down);
    }

    private static Boolean bitmapBlueFirst;

    /**
     * RGBA_8888 bytes in the channel order of this host's bitmaps (the order their copyPixels
     * methods use), or back: some hosts keep B, G, R, A. Swapping is its own inverse.
     */
    static synchronized byte[] bitmapOrder(byte[] rgba) {
        if (bitmapBlueFirst == null) {
            Bitmap probe = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            probe.setPixel(0, 0, Color.RED);
            ByteBuffer bytes = ByteBuffer.allocate(4);
            probe.copyPixelsToBuffer(bytes);
            bitmapBlueFirst = bytes.get(2) == (byte) 0xff;
        }
        if (!bitmapBlueFirst) return rgba;
        byte[] swapped = rgba.clone();
        for (int i = 0; i + 3 < swapped.length; i += 4) {
            swapped[i] = rgba[i + 2];
            swapped[i + 2] = rgba[i];
        }
        return swapped;
    }

    static double min(double[] values) {
        double min = Double.MAX_VALUE;
        for (double v : values) min = Math.min(min, v);
        return min;
    }

    static double max(double[] values) {
        double max = -Double.MAX_VALUE;
        for (double v : values) max = Math.max(max, v);
        return max;
    }
}
