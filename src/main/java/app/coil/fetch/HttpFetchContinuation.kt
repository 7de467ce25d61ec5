package app.coil.fetch

import coil.fetch.HttpUriFetcher
import java.io.IOException

class HttpFetchContinuation(
    private val fetcher: HttpUriFetcher
) {
    var result: Any? = null
    var label = 0

    // Stores the resumed value, flags the call as resumed and re-enters the fetcher.
    @Throws(IOException::class)
    suspend fun resume(result: Any?): Any? {
        this.result = result
        // Setting the sign bit marks the label resumed while keeping its lower bits.
        label = label or Int.MIN_VALUE
        return fetcher.a(null)
    }
}
