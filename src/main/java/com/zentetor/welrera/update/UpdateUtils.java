/*
 * Decides in a fixed order whether an update may start: the network first, then the camera link.
 * With neither present, the result is NO_INTERNET_CONNECTION.
 */
package com.zentetor.welrera.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zentetor.welrera.sdk.WelreRa;

/**
 * Checks taken before an update: the update file is downloaded, then copied to the camera over USB.
 */
public final class UpdateUtils {

    private UpdateUtils() {
    }

    public static UpdateCheckResult getUpdateCheckResult(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts the same as having no active network.
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return UpdateCheckResult.NO_INTERNET_CONNECTION;
        }
        // WelreRa.mDeviceConnection is a shared static field; a null connection counts as no
        // camera.
        if (WelreRa.mDeviceConnection == null || !WelreRa.mDeviceConnection.isConnected()) {
            return UpdateCheckResult.CAMERA_NOT_CONNECTED;
        }
        return UpdateCheckResult.UPDATE_SHOULD_BE_PERFORMED;
    }
}
