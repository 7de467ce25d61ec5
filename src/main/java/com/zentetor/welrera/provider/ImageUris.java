package com.zentetor.welrera.provider;

import android.net.Uri;

import java.io.File;

/**
 * The addresses under which the older screens announce changes to image files.
 */
public final class ImageUris {
    private ImageUris() {
    }

    public static Uri getUriForFile(String path) {
        return Uri.fromFile(new File(path));
    }
}
