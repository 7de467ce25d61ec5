/*
 * Suspends while forwarding each non-null element of this channel into the destination send
 * channel.
 */
package app.channels

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.filterNotNullTo

suspend fun <E : Any> ReceiveChannel<E?>.`filterNotNullSend`(destination: SendChannel<E>) = this.filterNotNullTo(destination)
