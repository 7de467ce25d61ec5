package common.debug;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.zentetor.welrera.sdk.device.Device;

/**
 * The debug log, the app's version and the identity of the connected camera that usage records are
 * kept under.
 */
public final class DebugLogger {

    private static final String TAG = "DebugLogger";
    private static final String NO_DEVICE = "none";

    /**
     * The camera connected now, or null.
     */
    public static Device connectedDevice;

    private DebugLogger() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The serial of the connected camera, or "none".
     */
    public static String identityKey() {
        Device device = connectedDevice;
        return device != null ? device.getDeviceInfo().SERIAL : NO_DEVICE;
    }
}
