package com.zentetor.welrera.media;

import android.app.IntentService;
import android.content.Intent;
import android.media.MediaScannerConnection;

import core.base.app.storage.MediaContract;

import java.io.File;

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
        if (files == null) {
            return;
        }
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        MediaScannerConnection.scanFile(this, paths, null, null);
    }
}
