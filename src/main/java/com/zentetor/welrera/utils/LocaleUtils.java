/*
 * Locale helpers for help content in assets. They offer a fixed en-US default, the device locale
 * as a hyphenated tag, a test that an asset opens, and a search of the assets' html folder for an
 * entry sharing a locale's first three characters.
 */
package com.zentetor.welrera.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.util.Locale;

public class LocaleUtils {
    public static final String HELP_MENU_DEFAULT_LOCALE = "en-US";

    public static String getDefaultLocale() {
        return HELP_MENU_DEFAULT_LOCALE;
    }

    public static String getMoreGeneralLocaleFolder(Context context, String locale) {
        AssetManager assetManager = context.getResources().getAssets();
        try {
            // For en-GB the prefix is en-, so an entry named en-US matches first. A locale shorter
            // than three characters throws here, and that error, like any other, returns null.
            String subStr = locale.substring(0, 3);
            for (String fileName : assetManager.list("html")) {
                if (fileName.startsWith(subStr)) {
                    return fileName;
                }
            }
            return null;
        } catch (Throwable th) {
            return null;
        }
    }

    public static boolean doesLocalizedAssetExist(Context context, String assetPath) {
        try {
            // Opening and closing the stream is the whole test, and only IOException is caught.
            context.getResources().getAssets().open(assetPath).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String getLocaleString() {
        // Locale.toString joins parts with underscores, so en_US becomes en-US.
        return Locale.getDefault().toString().replace("_", "-");
    }
}
