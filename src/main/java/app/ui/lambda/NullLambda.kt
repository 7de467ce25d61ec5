/*
 * A no-argument function whose every call returns null.
 */
package app.ui.lambda

object NullLambda: () -> Nothing? {
    override fun invoke(): Nothing? = null
}
