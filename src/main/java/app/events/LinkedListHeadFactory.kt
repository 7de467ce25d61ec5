/*
 * Gives every event definition its own new, empty lock-free list head, ignoring the definition
 * itself.
 */
package app.events

import io.ktor.events.EventDefinition
import io.ktor.util.internal.LockFreeLinkedListHead

object LinkedListHeadFactory : (EventDefinition<*>) -> LockFreeLinkedListHead {
    override operator fun invoke(definition: EventDefinition<*>): LockFreeLinkedListHead = LockFreeLinkedListHead()
}
