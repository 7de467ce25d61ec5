package app.events

import io.ktor.util.internal.LockFreeLinkedListNode
import kotlinx.coroutines.DisposableHandle

/**
 * A list node that carries a handler taking an optional Throwable.
 */
class DisposableHandlerNode(handler: ((Throwable?) -> Unit)) : LockFreeLinkedListNode(), DisposableHandle {
    val handler: ((Throwable?) -> Unit) = handler

    // Disposing unlinks this handler node from its list.
    override fun dispose() {
        remove()
    }
}
