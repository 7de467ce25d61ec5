/*
 * Stand-in for the older USB SDK's native core (the systemimage library behind
 * com.zentetor.welrera.sdk, which can't be had here), joined the same way as NativeCore describes.
 * Its simulated camera (DeviceConnection.simulate(), fed with the sample frames in res/raw) comes
 * up as a connected USB camera: the simulator reports the device ready, the device answers its
 * device info, its calibration files are read into the app's camera files folder, and while frames
 * are started it renders the sample frames, coloured, into the connection's frames. Its photos are
 * thermal files of the stand-in core's layout (see SimulatedImage), which FlirImage reads.
 */
package atlasnative;

import android.content.Context;

import com.zentetor.welrera.sdk.device.DeviceInfo;
import com.zentetor.welrera.sdk.util.Constants;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class OldSdkShadows {

    static final String SERIAL = "SIM00002";
    static final int WIDTH = 160;
    static final int HEIGHT = 120;

    /** Whether the native preview runs: each streamed frame is then rendered for the GL view. */
    static volatile boolean glPreview;

    /** The number of the frame streamed last. */
    static volatile int lastFrame;

    /** The simulator's thermal frames (16-bit counts, little-endian), from the sample frames. */
    static final List<byte[]> thermalFrames = new CopyOnWriteArrayList<>();

    /**
     * The given simulator frame's temperatures in Kelvin, row by row: the sensor's counts are
     * hundredths of a Kelvin above 223.15 K (-50 °C).
     */
    static double[] kelvin(int frame) {
        byte[] counts = thermalFrames.get(frame % thermalFrames.size());
        int pixels = Math.min(WIDTH * HEIGHT, counts.length / 2);
        double[] values = new double[WIDTH * HEIGHT];
        for (int i = 0; i < pixels; i++) {
            values[i] = 223.15 + ((counts[2 * i] & 0xFF) | (counts[2 * i + 1] & 0xFF) << 8) / 100.0;
        }
        return values;
    }

    /** The given simulator frame coloured (ARGB) over its own range, row by row. */
    static int[] colorize(int frame) {
        double[] values = kelvin(frame);
        return argb(SimulatedCamera.colorize(values, SimulatedCamera.min(values), SimulatedCamera.max(values)));
    }

    /** RGBA_8888 bytes as ARGB colours. */
    static int[] argb(byte[] rgba) {
        int[] argb = new int[rgba.length / 4];
        for (int i = 0; i < argb.length; i++) {
            argb[i] = (rgba[4 * i + 3] & 0xFF) << 24 | (rgba[4 * i] & 0xFF) << 16 | (rgba[4 * i + 1] & 0xFF) << 8 | (rgba[4 * i + 2] & 0xFF);
        }
        return argb;
    }

    private OldSdkShadows() {
    }

    static DeviceInfo deviceInfo() {
        return new DeviceInfo(SERIAL, "3", "1.0.0-sim", "435-0006-03", "LEPTON-SIM", "", "1.0", "1.0", "1.0", "1", "sim",
                "OPERATIONAL");
    }

    /** Reads the camera's calibration files into the camera files folder; returns that folder. */
    static String readCalibration(Context context, String serialNumber) {
        File folder = new File(Constants.getCameraFilesPath(context) + serialNumber + "/");
        return folder.mkdirs() || folder.isDirectory() ? folder.getPath() + "/" : null;
    }
}
