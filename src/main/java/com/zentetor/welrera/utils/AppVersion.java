package com.zentetor.welrera.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version name, as the package manager gives it; "1.0" when no context reaches it or
 * the package states none.
 */
public final class AppVersion {
    private static final String VERSION = "1.0";

    private AppVersion() {
    }

    public static String getVersion(Context context) {
        if (context != null) {
            try {
                String versionName = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionName;
                if (versionName != null) {
                    return versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Falls back to the fixed version below.
            }
        }
        return VERSION;
    }
}
