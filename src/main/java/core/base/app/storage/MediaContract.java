package core.base.app.storage;

import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps the photos and videos it takes.
 */
public final class MediaContract {

    private static final String MEDIA_FOLDER = "WelreRa";

    private MediaContract() {
    }

    public static File getMediaDirectory() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), MEDIA_FOLDER);
    }
}
