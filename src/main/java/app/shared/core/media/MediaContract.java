package app.shared.core.media;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The older app's media library: where new photos are written, and the address of its media
 * table (columns "added", "path" and "type"), which MediaProvider serves.
 */
public final class MediaContract {
    public static final String AUTHORITY = "com.zentetor.welrera.media";

    public enum MediaType {
        PHOTO, VIDEO
    }

    private MediaContract() {
    }

    public static Uri getContentUri() {
        return Uri.parse("content://" + AUTHORITY + "/media");
    }

    /**
     * The media table's newest item (one row).
     */
    public static Uri getLatestMediaUri() {
        return Uri.parse("content://" + AUTHORITY + "/media/latest");
    }

    /**
     * A new, not yet written photo file in the app's media folder, named by the current time.
     */
    public static File newMediaFile(Context context) {
        File dir = core.base.app.storage.MediaContract.getMediaDirectory();
        dir.mkdirs();
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return new File(dir, "IMG_" + name + ".jpg");
    }
}
