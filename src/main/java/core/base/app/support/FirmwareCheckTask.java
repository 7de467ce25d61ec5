package core.base.app.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zentetor.welrera.sdk.device.DeviceInfo;

/**
 * Remembers the operational firmware of a connected camera of the Mantis generation, so that the
 * update screens can tell whether it changed since the last connection.
 */
public class FirmwareCheckTask implements Runnable {

    private final Context context;
    private final DeviceInfo deviceInfo;

    public FirmwareCheckTask(Context context, DeviceInfo deviceInfo) {
        this.context = context.getApplicationContext();
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void run() {
        SharedPreferences prefs = context.getSharedPreferences("firmware", Context.MODE_PRIVATE);
        String key = "version_" + deviceInfo.SERIAL;
        String last = prefs.getString(key, null);
        if (!deviceInfo.VERSION_OPERATION_ESW.equals(last)) {
            Log.i("FirmwareCheckTask", "camera " + deviceInfo.SERIAL + " firmware " + last + " -> " + deviceInfo.VERSION_OPERATION_ESW);
            prefs.edit().putString(key, deviceInfo.VERSION_OPERATION_ESW).apply();
        }
    }
}
