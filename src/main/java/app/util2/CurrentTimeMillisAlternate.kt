/*
 * Function object that returns the current wall-clock time in epoch milliseconds.
 */
package app.util2

object CurrentTimeMillisAlternate : () -> Long {

    override fun invoke(): Long {
        return System.currentTimeMillis()
    }
}
