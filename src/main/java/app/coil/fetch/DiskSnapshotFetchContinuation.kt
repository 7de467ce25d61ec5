@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coil.fetch

import coil.fetch.HttpUriFetcher

internal class DiskSnapshotFetchContinuation(
    private val fetcher: HttpUriFetcher
) {
    var result: Any? = null
    var label = 0

    // Stores the resumed value, flags the call as resumed and re-enters the fetch.
    suspend fun resume(result: Any?): Any? {
        this.result = result
        // The sign bit is set with or, so other label bits stay.
        label = label or Int.MIN_VALUE
        return fetcher.fetch()
    }
}
