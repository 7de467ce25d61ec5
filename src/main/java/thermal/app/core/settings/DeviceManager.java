package thermal.app.core.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zentetor.welrera.sdk.measurements.TempUnit;

/**
 * The older screens' device settings: the temperature unit that images and scales are shown in.
 */
public final class DeviceManager {
    public static final String PREF_TEMPERATURE_UNIT = "pref_temperature_unit";

    private static DeviceManager instance;
    private final SharedPreferences preferences;

    private DeviceManager(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static synchronized DeviceManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceManager(context);
        }
        return instance;
    }

    /**
     * The stored unit, Celsius when none is stored.
     */
    public TempUnit getTemperatureUnit() {
        return TempUnit.valueOf(preferences.getString(PREF_TEMPERATURE_UNIT, TempUnit.CELSIUS.name()));
    }
}
