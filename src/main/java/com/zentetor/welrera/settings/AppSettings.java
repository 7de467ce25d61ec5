package com.zentetor.welrera.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zentetor.welrera.sdk.measurements.TempUnit;

import com.zentetor.onelib.service.SettingsService;
import com.zentetor.torteno.di.DI;

import thermal.app.core.settings.DeviceManager;

/**
 * The older screens' app settings: whether the gallery's tutorial was shown, the image rotation,
 * the temperature unit (kept with the device settings) and the emissivity.
 */
public final class AppSettings {
    private static final String PREF_GALLERY_TUTORIAL_SHOWN = "pref_gallery_tutorial_shown";
    private static final String PREF_ROTATION = "pref_rotation";

    private static AppSettings instance;
    private final Context context;
    private final SharedPreferences preferences;

    private AppSettings(Context context) {
        this.context = context.getApplicationContext();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public static synchronized AppSettings getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppSettings(context);
        }
        return instance;
    }

    public boolean isGalleryTutorialShown() {
        return preferences.getBoolean(PREF_GALLERY_TUTORIAL_SHOWN, false);
    }

    public void markGalleryTutorialShown() {
        preferences.edit().putBoolean(PREF_GALLERY_TUTORIAL_SHOWN, true).apply();
    }

    /** The chosen image rotation in degrees (0, 90, 180 or 270). */
    public int getRotation() {
        return preferences.getInt(PREF_ROTATION, 0);
    }

    public void setRotation(int degrees) {
        preferences.edit().putInt(PREF_ROTATION, degrees).apply();
    }

    public TempUnit getTempUnit() {
        return DeviceManager.getInstance(context).getTemperatureUnit();
    }

    /** The chosen emissivity, an index into EmissivityType (the settings screen stores it). */
    public int getEmissivityIndex() {
        return ((DI) context).getService(SettingsService.class).loadEmissivityIndex();
    }
}
