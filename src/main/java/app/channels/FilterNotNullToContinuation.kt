/*
 * Suspends while draining the channel, adding each non-null element to the destination and
 * returning that same collection.
 */
package app.channels

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.filterNotNullTo

@Suppress("UNCHECKED_CAST")
suspend fun <C : MutableCollection<in E>, E : Any> ReceiveChannel<E?>.`filterNotNullCollection`(destination: C): C = this.filterNotNullTo(destination)
