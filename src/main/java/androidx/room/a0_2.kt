/*
 * Coroutine body that runs one of four unrelated tasks, casting the untyped p1 and p3 to the types
 * each branch needs. Branch 0 runs z_2 on a database connection. Branch 1 fetches an access token
 * for a callback. Branch 2 emits an interaction, and any other arity animates a float.
 */
package androidx.room

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.recyclerview.widget.y0_2
import com.microsoft.identity.client.exception.MsalException
import com.microsoft.identity.common.java.logging.Logger
import com.microsoft.identity.nativeauth.statemachine.states.AccountState
import kotlinx.coroutines.CoroutineScope

// arity selects which of the four coroutine bodies runs
class a0_2(
    p1: Any?,
    p2: Boolean,
    p3: Any?,
    arity: Int,
) : suspend CoroutineScope.() -> Unit {
    private val arity = arity
    private val p1 = p1
    private val p2 = p2
    private val p3 = p3
    override suspend fun invoke(scope: CoroutineScope) {
        when (arity) {
            0 -> {
                val database = p1 as RoomDatabase
                // p3 must be an Array<String> here, or the cast throws ClassCastException before
                // any connection is used.
                database.connectionManager.useConnection(false, z_2(database, p2, p3 as Array<String>, null))
            }
            1 -> {
                val callback = p3 as AccountState.GetAccessTokenCallback
                try {
                    val result = (p1 as AccountState).getAccessToken(p2)
                    callback.onResult(result)
                } catch (e: MsalException) {
                    Logger.error(AccountState.d, "Exception thrown in getAccessToken", e)
                    callback.onError(e)
                }
            }
            2 -> {
                val sources = p1 as y0_2
                // p2 picks the target source: true emits to b, false to a.
                val source = (if (p2) sources.b else sources.a) as MutableInteractionSource
                source.emit(p3 as Interaction)
            }
            else -> {
                (p1 as Animatable<Float, AnimationVector1D>).animateTo(
                    if (p2) 1.0f else 0.8f,
                    p3 as AnimationSpec<Float>
                )
            }
        }
    }
}
