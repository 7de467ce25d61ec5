package com.zentetor.thermalsdk.androidsdk.meterlink;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Manager for storing shared preferences.
 */
final class SharedPreferencesManager {

    /**
     * All members are static, so an instance holds no state.
     */
    public SharedPreferencesManager() {
    }

    /**
     * Stored, custom, device name for device with given id.
     *
     * @param deviceUniqueId the device unique id.
     * @return device name.
     */
    public static String getCustomDeviceName(Context context, String deviceUniqueId) {
        // Device names live in the app's default shared preferences, keyed directly by the unique
        // id. Returns null when no name was stored.
        return getStringPreference(context, deviceUniqueId);
    }

    /**
     * Stores custom, device name for given device unique id.
     *
     * @param uniqueId      the device id.
     * @param deviceName    the device name.
     */
    public static void storeCustomDeviceName(Context context, String uniqueId, String deviceName) {
        // Storing under an existing id replaces the old name. apply() updates the in-memory value
        // at once and writes to disk in the background, so a read right after sees the new name.
        setStringPreference(context, uniqueId, deviceName);
    }

    /**
     * Will remove device with passed device unique id.
     *
     * @param deviceUniqueId the device unique id that will be removed.
     */
    public static void removeDevice(Context context, String deviceUniqueId) {
        deletePreference(context, deviceUniqueId);
    }

    /**
     * Will clear all stored devices.
     */
    public static void clearAllStoredDevices(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // clear() wipes every key in the default preferences, not only device names, because names
        // are stored there without a prefix.
        sharedPreferences.edit().clear().apply();
    }

    /**
     * Get int type preference with given key.
     *
     * @param key the key of preference to get.
     */
    private static int getIntPreference(Context context, String key) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key reads as 0, the same as a stored 0.
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * Set int type preference with given key and value.
     *
     * @param key   the key of preference to set.
     * @param value the value of preference to set.
     */
    private static void setIntPreference(Context context, String key, int value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences.edit().putInt(key, value).apply();
    }

    /**
     * Get long type preference with given key.
     *
     * @param key the key of preference to get.
     */
    private static long getLongPreference(Context context, String key) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key reads as 0, the same as a stored 0.
        return sharedPreferences.getLong(key, 0);
    }

    /**
     * Set long type preference with given key and value.
     *
     * @param key   the key of preference to set.
     * @param value the value of preference to set.
     */
    private static void setLongPreference(Context context, String key, long value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences.edit().putLong(key, value).apply();
    }

    /**
     * Get boolean type preference with given key.
     *
     * @param key the key of preference to get.
     */
    private static boolean getBooleanPreference(Context context, String key, boolean defValue) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean(key, defValue);
    }

    /**
     * Set boolean type preference with given value.
     *
     * @param key   the key of preference to set.
     * @param value the value of preference to set.
     */
    private static void setBooleanPreference(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Set string type preference with given key and value.
     *
     * @param key   the key of preference to set.
     * @param value the value of preference to set.
     */
    private static void setStringPreference(Context context, String key, String value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * Get string type preference with given key.
     *
     * @param key the key of preference to get.
     */
    private static String getStringPreference(Context context, String key) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The null default lets callers tell an unset name from an empty one.
        return sharedPreferences.getString(key, null);
    }

    /**
     * Will delete preference with given key.
     *
     * @param key the key of preference to delete.
     */
    private static void deletePreference(Context context, String key) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Removing a key that is absent has no effect.
        sharedPreferences.edit().remove(key).apply();
    }
}
