/*
 * A lazily created, process-wide wrapper over the default SharedPreferences, bound to the
 * application context. Each put opens its own editor and applies it.
 */
package com.zentetor.welrera.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default shared preferences, written one value at a time.
 */
public class PreferenceStore {
    private static PreferenceStore sInstance;

    private final SharedPreferences mPreferences;

    private PreferenceStore(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static synchronized PreferenceStore getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreferenceStore(context);
        }
        return sInstance;
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background, so an immediate
        // read sees the value while this call does not wait for the disk.
        mPreferences.edit().putBoolean(key, value).apply();
    }
}
