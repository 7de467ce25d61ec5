/*
 * Exposes System.currentTimeMillis as a no-argument function value returning epoch milliseconds.
 */
package app.util2

object CurrentTimeMillisFunction : () -> Long {

    override operator fun invoke(): Long {
        return System.currentTimeMillis()
    }
}
