/*
 * Runs the suspend block p2 on a RoomDatabase connection from inside a coroutine.
 */
package androidx.room

import androidx.sqlite.SQLiteConnection
import kotlinx.coroutines.CoroutineScope

class c0_2(
    p1: RoomDatabase,
    p2: suspend (SQLiteConnection) -> Any?,
    arity: Int
) : suspend CoroutineScope.() -> Any? {
    private val arity = arity
    private val p1 = p1
    private val p2 = p2
    override suspend fun invoke(scope: CoroutineScope): Any? = when (arity) {
        // Arity 0 passes true to useConnection; every other arity passes false.
        0 -> p1.useConnection(true, p2)
        else -> p1.useConnection(false, p2)
    }
}
