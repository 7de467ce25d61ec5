/*
 * Builds paths under the app's external files directory and reads the app's version name.
 */
package com.zentetor.welrera.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zentetor.welrera.sdk.R;

import java.io.File;

/**
 * Basic constants for the application.
 */
public final class Constants {

    /**
     * Returns the external files directory with a trailing slash, or null when the context is null
     * or getExternalFilesDir gives null, as it does when that storage is unavailable.
     */
    public static final String getCameraFilesPath(Context context) {
        if(context == null) {
            return null;
        }
        File file = context.getExternalFilesDir(null);
        if (file == null) {
            return null;
        }
        return file.getAbsolutePath() + "/";
    }

    public static final String getCameraFilesDirectory(Context context) {
        String path = getCameraFilesPath(context);
        if (path == null) {
            return null;
        }
        // Relies on the trailing slash: ".../files/" + "CameraFiles".
        return path + "CameraFiles";
    }

    public static String versionNameFromContext(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to a localized placeholder when the package info is not found.
            return context.getString(R.string.constrants_not_available);
        }
    }
}
