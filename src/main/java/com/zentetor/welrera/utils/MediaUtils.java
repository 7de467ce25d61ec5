package com.zentetor.welrera.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import com.zentetor.welrera.ui.live.LiveActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The older library's media helpers: opening the camera, telling a file's type.
 */
public final class MediaUtils {

    private MediaUtils() {
    }

    /**
     * Opens the live view; with closeCurrent the calling screen is closed, so Back from the live
     * view does not return to it.
     */
    public static void launchCamera(Activity activity, boolean closeCurrent) {
        Intent intent = new Intent(activity, LiveActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        if (closeCurrent) {
            activity.finish();
        }
    }

    /**
     * The content resolver's type for content addresses, else the type of the file's extension.
     */
    public static String getMimeType(Uri uri, ContentResolver resolver) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String type = resolver.getType(uri);
            if (type != null) {
                return type;
            }
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type != null ? type : "*/*";
    }

    /**
     * Reports that the library was shown with no media in it.
     */
    public static void onLibraryEmpty(Context context) {
        Bundle params = new Bundle();
        params.putString("ScreenName", "Gallery");
        FirebaseAnalytics.getInstance(context).logEvent("LibraryEmpty", params);
    }
}
