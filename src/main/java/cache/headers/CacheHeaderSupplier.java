/*
 * Derives one value from the headers of a cached Coil response. As a Function0, it does the work
 * only when invoke is called, and the mode fixed at construction chooses the value.
 */
package cache.headers;

import coil.network.CacheResponse;

import kotlin.jvm.functions.Function0;

import okhttp3.CacheControl;
import okhttp3.MediaType;

public final class CacheHeaderSupplier implements Function0 {
    public final int mode;
    public final CacheResponse cacheResponse;

    public CacheHeaderSupplier(CacheResponse cacheResponse, int mode) {
        this.mode = mode;
        this.cacheResponse = cacheResponse;
    }

    // Mode 0 parses the cache control; any other mode parses the content type.
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // The headers are parsed again on each invoke; nothing is kept between calls.
                return CacheControl.Companion.parse(this.cacheResponse.getResponseHeaders());
            default:
                // A missing Content-Type header returns null without any parse attempt; otherwise
                // the raw header text goes to MediaType.parse.
                String contentType = this.cacheResponse.getResponseHeaders().get("Content-Type");
                if (contentType != null) {
                    return MediaType.Companion.parse(contentType);
                }
                return null;
        }
    }
}
