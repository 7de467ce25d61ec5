/*
 * Suspends until the channel yields its first element, then returns it.
 */
package app.channels

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.first

@Suppress("UNCHECKED_CAST")
suspend fun <E> ReceiveChannel<E>.`firstOf`(): E {
    return first()
}
