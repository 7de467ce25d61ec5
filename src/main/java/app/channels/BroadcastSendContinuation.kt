/*
 * Suspends to send one element through a broadcast channel's internal implementation type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.channels

import kotlinx.coroutines.channels.BroadcastChannelImpl

internal suspend fun <E> BroadcastChannelImpl<E>.`broadcastSend`(element: E): Unit = this.send(element)
