package app.shared.core.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.zentetor.welrera.loader.GalleryLoader;
import com.zentetor.welrera.provider.ImageUris;

import java.io.File;
import java.util.List;

/**
 * The older app's media table (MediaContract's authority): a row for each photo and video in the
 * app's media folder, newest first, with the columns "added" (the file's time), "path" and "type"
 * (MediaContract.MediaType); "media/latest" is the newest row alone. The rows are the folder's
 * files, so an insert names a file already written there (the editor's copy): it tells the
 * table's observers, and a path outside the folder is refused (null). Rows go with their files.
 */
public class MediaProvider extends ContentProvider {
    private static final String[] COLUMNS = {"added", "path", "type"};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<GalleryLoader.MediaItem> items = GalleryLoader.listMedia(core.base.app.storage.MediaContract.getMediaDirectory());
        if (MediaContract.getLatestMediaUri().equals(uri) && items.size() > 1) {
            items = items.subList(0, 1);
        }
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS);
        for (GalleryLoader.MediaItem item : items) {
            boolean video = item.type == ImageUris.MediaType.VIDEO || item.type == ImageUris.MediaType.TIME_LAPSE;
            cursor.newRow().add("added", item.modified).add("path", item.path)
                    .add("type", (video ? MediaContract.MediaType.VIDEO : MediaContract.MediaType.PHOTO).name());
        }
        cursor.setNotificationUri(getContext().getContentResolver(), MediaContract.getContentUri());
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path = values.getAsString("path");
        if (path == null || !core.base.app.storage.MediaContract.getMediaDirectory().equals(new File(path).getParentFile())) {
            return null;
        }
        Uri row = Uri.withAppendedPath(MediaContract.getContentUri(), new File(path).getName());
        getContext().getContentResolver().notifyChange(row, null);
        return row;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
