/*
 * Throws the reported exception for any pair of paths, whichever mode it holds.
 */
package app.support

import java.nio.file.Path

// Path error handler that rethrows the reported exception.
class RethrowingPathErrorHandler(
    @JvmField val mode: Int,
) : (Path, Path, Exception) -> Nothing {
    /**
     * Never returns normally, so the handler can stand wherever a result is expected.
     */
    override fun invoke(first: Path, second: Path, exception: Exception): Nothing {
        when (mode) {
            0 -> throw exception
            else -> throw exception
        }
    }

    /**
     * Two shared instances that differ only in mode.
     */
    companion object {
        @JvmField
        val DEFAULT = RethrowingPathErrorHandler(0)

        @JvmField
        val ALTERNATE = RethrowingPathErrorHandler(1)
    }
}
