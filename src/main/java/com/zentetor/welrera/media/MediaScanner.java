/*
 * Collects every file now in the media directory, plus every media-store row under that directory
 * whose file is gone, and passes both to the media scanner in one call. The work runs on the
 * IntentService worker thread, and the intent's contents are not read.
 */
package com.zentetor.welrera.media;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import core.base.app.storage.MediaContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Brings the media store up to date with the app's media folder, after files were taken or
 * deleted there.
 */
public class MediaScanner extends IntentService {

    public MediaScanner() {
        super("MediaScanner");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        File directory = MediaContract.getMediaDirectory();
        File[] files = directory.listFiles();
        // With no folder listing there is nothing to scan, and stale rows are not looked up
        // either.
        if (files == null) {
            return;
        }
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            paths.add(files[i].getAbsolutePath());
        }
        // The LIKE pattern matches rows whose path starts with the folder path and a separator, so
        // rows in subfolders match too.
        Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.MediaColumns.DATA},
                MediaStore.MediaColumns.DATA + " LIKE ?",
                new String[]{directory.getAbsolutePath() + File.separator + "%"}, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Only rows for missing files are added here; files that still exist are
                    // already in paths from the listing.
                    if (path != null && !new File(path).exists()) {
                        paths.add(path);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        // With null MIME types and a null callback, the scan is started without waiting for it or
        // hearing back.
        MediaScannerConnection.scanFile(this, paths.toArray(new String[0]), null, null);
    }
}
