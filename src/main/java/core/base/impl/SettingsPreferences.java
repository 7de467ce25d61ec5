package core.base.impl;

import android.content.Context;
import android.content.SharedPreferences;

import core.base.api.SimulationSettings;

/**
 * Settings kept in shared preferences, read with a default for a key that was never stored.
 */
public class SettingsPreferences implements SimulationSettings {

    private static final String DEFAULT_PREFS = "settings";

    private final Context context;

    public SettingsPreferences(Context context) {
        this.context = context;
    }

    /**
     * Reads key from the preferences file prefsName (null for the default file) of context (null for
     * the application), or defaultValue where the key is unset.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(String key, String prefsName, T defaultValue, Context context) {
        Context source = context != null ? context : this.context;
        SharedPreferences prefs = source.getSharedPreferences(prefsName != null ? prefsName : DEFAULT_PREFS, Context.MODE_PRIVATE);
        Object value = prefs.getAll().get(key);
        return value != null ? (T) value : defaultValue;
    }
}
