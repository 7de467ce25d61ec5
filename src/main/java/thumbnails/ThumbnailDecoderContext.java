/*
 * Holds, in final fields, the decoder list, the thumbnail cursor source, the Glide array pool and
 * the content resolver, so they can be passed as one object. It does no work itself.
 */
package thumbnails;

import android.content.ContentResolver;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.util.List;

public final class ThumbnailDecoderContext {

  public final CursorSource dataSource;
  public final ArrayPool arrayPool;
  public final ContentResolver resolver;
  public final List decoders;

  public ThumbnailDecoderContext(List decoders, CursorSource dataSource, ArrayPool arrayPool, ContentResolver resolver) {
    this.dataSource = dataSource;
    this.arrayPool = arrayPool;
    this.resolver = resolver;
    this.decoders = decoders;
  }

}
