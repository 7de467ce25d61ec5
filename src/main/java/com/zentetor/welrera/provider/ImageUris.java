package com.zentetor.welrera.provider;

import android.net.Uri;

import java.io.File;

/**
 * The addresses under which the older screens announce changes to image files.
 */
public final class ImageUris {

    /**
     * The kinds of media the older library keeps: photos and panoramas (.jpg), videos and
     * time-lapses (.mp4).
     */
    public enum MediaType {
        PHOTO, PANORAMA, VIDEO, TIME_LAPSE;

        /** Told by the file's name ending: "pano.jpg", ".jpg", "timelapse.mp4", ".mp4"; else null. */
        public static MediaType forPath(String path) {
            if (path.endsWith("pano.jpg")) {
                return PANORAMA;
            } else if (path.endsWith(".jpg")) {
                return PHOTO;
            } else if (path.endsWith("timelapse.mp4")) {
                return TIME_LAPSE;
            } else if (path.endsWith(".mp4")) {
                return VIDEO;
            }
            return null;
        }
    }
    private ImageUris() {
    }

    public static Uri getUriForFile(String path) {
        return Uri.fromFile(new File(path));
    }
}
