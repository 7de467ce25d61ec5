/*
 * Looks up the thumbnail file path for an image or video in the external MediaStore. The id is
 * taken from the end of the given Uri, and the resolver's Cursor is returned for the caller to
 * read and close.
 */
package thumbnails;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class MediaThumbnailQuery implements CursorSource {
  public static final String[] imageProjection = {MediaStore.Images.Thumbnails.DATA};
  public static final String[] videoProjection = {MediaStore.Video.Thumbnails.DATA};

  // 0 queries image thumbnails, any other value queries video thumbnails.
  public final int mediaType;
  public final ContentResolver resolver;

  public MediaThumbnailQuery(ContentResolver resolver, int mediaType) {
    this.mediaType = mediaType;
    this.resolver = resolver;
  }

  @Override
  public final Cursor query(Uri uri) {
    // The last path segment serves as the id, and getLastPathSegment gives null for a Uri with no
    // path.
    String id = uri.getLastPathSegment();
    String[] selectionArgs = new String[] {id};

    switch (mediaType) {
      case 0:
        return resolver.query(
            MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
            imageProjection,
            "kind = 1 AND image_id = ?",
            selectionArgs,
            null);
      // Any mediaType other than 0, negatives included, queries the video thumbnails table by
      // video_id.
      default:
        return resolver.query(
            MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
            videoProjection,
            "kind = 1 AND video_id = ?",
            selectionArgs,
            null);
    }
  }
}
