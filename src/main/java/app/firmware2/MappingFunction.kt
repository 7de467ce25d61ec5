/*
 * Adapts a Kotlin lambda to java.util.function.Function. apply runs the delegate and casts its
 * result to the type picked by id. A null result passes through every branch, and a result of the
 * wrong type throws ClassCastException.
 */
package app.firmware2

import android.service.credentials.BeginGetCredentialOption
import androidx.credentials.CredentialOption
import androidx.credentials.provider.Action
import androidx.credentials.provider.AuthenticationAction
import androidx.credentials.provider.CreateEntry
import androidx.credentials.provider.CredentialEntry
import java.util.function.Function

internal class MappingFunction(
    val id: Int,
    val delegate: (Any?) -> Any?
) : Function<Any?, Any?> {
    override fun apply(input: Any?): Any? {
        return when(id) {
            // Ids 0 to 12 are listed; any other id, negative ones included, falls to the
            // BeginGetCredentialOption cast.
            0, 1, 2, 3 -> delegate(input) as String?
            4 -> delegate(input) as CredentialOption?
            5, 6 -> delegate(input) as CreateEntry?
            7, 12 -> delegate(input) as AuthenticationAction?
            8, 9 -> delegate(input) as CredentialEntry?
            10, 11 -> delegate(input) as Action?
            else -> delegate(input) as BeginGetCredentialOption?
        }
    }
}
