/*
 * Returns the message with the fixed "(raw) " marker placed before it.
 */
package app.logging

object RawPrefixFormatter : (String) -> String {
    override operator fun invoke(message: String): String = ("(raw) " + message)
}
