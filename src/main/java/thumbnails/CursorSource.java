/*
 * Turns a content Uri into a Cursor for whoever implements it.
 */
package thumbnails;

import android.database.Cursor;
import android.net.Uri;

public interface CursorSource {
  public Cursor query(Uri uri);
}
