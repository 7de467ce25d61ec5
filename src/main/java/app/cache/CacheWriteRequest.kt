/*
 * Wraps an OkHttp disk-cache editor as a cache request: body() hands out a sink over entry stream
 * 1, and abort() closes that stream and aborts the edit.
 */
package app.cache

import java.io.IOException
import okhttp3.Cache
import okhttp3.`Cache$RealCacheRequest$1`
import okhttp3.internal.Util
import okhttp3.internal.cache.CacheRequest
import okhttp3.internal.cache.DiskLruCache
import okio.Sink

class CacheWriteRequest(
    val cache: Cache,
    val editor: DiskLruCache.Editor,
): CacheRequest {
    // entry stream 1, written through body()
    val sink = editor.newSink(1)
    val body: Sink
    var aborted = false

    init {
        this.body = `Cache$RealCacheRequest$1`(cache, this, sink)
    }

    override fun body(): Sink {
        return body
    }

    /**
     * The flag is checked and set under the cache's lock, so a repeated abort returns early and
     * writeAbortCount rises only once.
     */
    override fun abort() {
        synchronized(cache) {
            if (aborted) {
                return
            }
            aborted = true
            cache.writeAbortCount++
        }
        Util.closeQuietly(sink)
        try {
            editor.abort()
        }
        catch (ignored: IOException) {
        }
    }
}
