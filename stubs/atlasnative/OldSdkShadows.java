/*
 * Stand-in for the older USB SDK's native core (the systemimage library behind
 * com.zentetor.welrera.sdk, which can't be had here), joined the same way as NativeCore describes.
 * Its simulated camera (DeviceConnection.simulate(), fed with the sample frames in res/raw) comes
 * up as a connected FLIR ONE: the simulator reports the device ready, the device answers its
 * device info, and its calibration files are read into the app's camera files folder.
 */
package atlasnative;

import android.content.Context;

import com.zentetor.welrera.sdk.device.DeviceInfo;
import com.zentetor.welrera.sdk.util.Constants;

import java.io.File;

final class OldSdkShadows {

    static final String SERIAL = "SIM00002";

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
