/*
 * Keeps one process-wide store for custom device names. The first init(Context) call creates it,
 * and each later read or write is passed to SharedPreferencesManager with the context from that
 * first call.
 */
package com.zentetor.thermalsdk.androidsdk.meterlink;

import android.content.Context;

import com.zentetor.thermalsdk.meterlink.StoreManager;

import org.jetbrains.annotations.NotNull;

final class StoreManagerAndroid implements StoreManager {

    private static StoreManagerAndroid mInstance;
    private Context context;

    private StoreManagerAndroid(Context context) {
        this.context = context;
    }

    public static StoreManagerAndroid getInstance() {
        // getInstance throws NullPointerException until init has run at least once; the
        // MeterlinkManager constructor is one place that calls init.
        if(mInstance == null) {
            throw new NullPointerException("StoreManagerAndroid needs to be initialized first! Use StoreManagerAndroid#init(Context) method.");
        }
        return mInstance;
    }

    public static void init(Context context) {
        // Later init calls are ignored, so the first context stays in use even if a different one
        // is passed afterwards.
        if(mInstance == null) {
            mInstance = new StoreManagerAndroid(context);
        }
    }

    @Override
    public String getCustomDeviceName(@NotNull String uniqueId) {
        // Gives null when no name is stored for this id, because the string lookup defaults to
        // null.
        return SharedPreferencesManager.getCustomDeviceName(context, uniqueId);
    }

    @Override
    public void storeCustomDeviceName(@NotNull String uniqueId, @NotNull String deviceName) {
        SharedPreferencesManager.storeCustomDeviceName(context, uniqueId, deviceName);
    }
}
