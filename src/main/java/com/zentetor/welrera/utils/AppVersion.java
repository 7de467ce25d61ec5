package com.zentetor.welrera.utils;

/**
 * The app's version name, as the build gives it (the project's version).
 */
public final class AppVersion {
    private static final String VERSION = "1.0";

    private AppVersion() {
    }

    public static String getVersion() {
        return VERSION;
    }
}
