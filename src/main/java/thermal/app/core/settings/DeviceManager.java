package thermal.app.core.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Surface;
import android.view.WindowManager;

import com.zentetor.onelib.service.SettingsService;
import com.zentetor.torteno.di.DI;
import com.zentetor.torteno.provider.SharedPreferencesProviderKt;
import com.zentetor.welrera.sdk.WelreRa;
import com.zentetor.welrera.sdk.measurements.TempUnit;

/**
 * The older screens' device settings: the temperature unit that images and scales are shown in,
 * and for the live view the chosen emissivity preset, the display's rotation and whether a camera
 * is still at hand.
 */
public final class DeviceManager {
    private static DeviceManager instance;
    public final SharedPreferences prefs;
    private final Context context;
    /** Whether quarter-turn capture rotations go the other way round (false unless set). */
    public boolean flipForRotation;

    private DeviceManager(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public static synchronized DeviceManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceManager(context);
        }
        return instance;
    }

    /**
     * The unit chosen in the settings (SettingsService's temperature unit), Celsius when none is
     * chosen.
     */
    public TempUnit getTemperatureUnit() {
        return TempUnit.valueOf(((DI) context).getService(SettingsService.class).loadTemperatureUnit().name());
    }

    /**
     * The emissivity preset chosen in the settings (SettingsProvider's "EmissivityIndex" in its
     * default group), 0 (matte) when none is chosen.
     */
    public int getEmissivityIndex() {
        return context.getSharedPreferences(SharedPreferencesProviderKt.DEFAULT_GROUP_KEY, Context.MODE_PRIVATE).getInt("EmissivityIndex", 0);
    }

    /**
     * Whether the camera connection still holds a device.
     */
    public boolean hasPairedDevice() {
        return WelreRa.mDeviceConnection != null && WelreRa.mDeviceConnection.getDevice() != null;
    }

    /**
     * The display's rotation from its natural orientation, in degrees (0, 90, 180 or 270).
     */
    public float getDisplayRotation() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
