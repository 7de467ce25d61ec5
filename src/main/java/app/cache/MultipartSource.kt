/*
 * Reads one part of a multipart body as an okio Source. Each read borrows the reader's shared
 * source, tightens its timeout and deadline to the stricter of its own and this part's, reads at
 * most the bytes left in the part, then restores both. The source is live only while the reader's
 * currentPart is this object, and close gives up that slot.
 */
package app.cache

import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.MultipartReader
import okio.Buffer
import okio.Source
import okio.Timeout

class MultipartSource(
    val reader: MultipartReader
) : Source {
    val sourceTimeout = Timeout()

    override fun close() {
        if (reader.currentPart == this) reader.currentPart = null
    }

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        if (byteCount < 0L) throw IllegalArgumentException("byteCount < 0: $byteCount")

        // Once another part has become current, or after close, every read fails.
        if (reader.currentPart != this) throw IllegalStateException("closed")

        val bodyOut = reader.source
        val previousTimeout = bodyOut.timeout()
        val originalTimeout = previousTimeout.timeoutNanos()

        // minTimeout keeps the shorter nonzero timeout, zero meaning none; e.g. 5 s here and 10 s
        // on the body gives 5 s.
        previousTimeout.timeout(
            Timeout.minTimeout(sourceTimeout.timeoutNanos(), previousTimeout.timeoutNanos()),
            TimeUnit.NANOSECONDS
        )

        return if (previousTimeout.hasDeadline()) {
            val originalDeadline = previousTimeout.deadlineNanoTime()
            if (sourceTimeout.hasDeadline())
                previousTimeout.deadlineNanoTime(minOf(previousTimeout.deadlineNanoTime(), sourceTimeout.deadlineNanoTime()))

            try {
                val toRead = reader.currentPartBytesRemaining(byteCount)
                // Zero bytes remaining marks the part's end, reported as -1.
                if (toRead == 0L) -1L else bodyOut.read(sink, toRead)
            } finally {
                previousTimeout.timeout(originalTimeout, TimeUnit.NANOSECONDS)
                if (sourceTimeout.hasDeadline()) previousTimeout.deadlineNanoTime(originalDeadline)
            }
        } else {
            if (sourceTimeout.hasDeadline()) previousTimeout.deadlineNanoTime(sourceTimeout.deadlineNanoTime())

            try {
                val toRead = reader.currentPartBytesRemaining(byteCount)
                if (toRead == 0L) -1L else bodyOut.read(sink, toRead)
            } finally {
                previousTimeout.timeout(originalTimeout, TimeUnit.NANOSECONDS)
                // The body had no deadline before this read, so one set for it is cleared
                // afterward.
                if (sourceTimeout.hasDeadline()) previousTimeout.clearDeadline()
            }
        }
    }

    override fun timeout(): Timeout = sourceTimeout
}
