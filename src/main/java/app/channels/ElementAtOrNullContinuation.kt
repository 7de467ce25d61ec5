/*
 * Suspends to read the channel's element at a zero-based index, or null when none.
 */
package app.channels

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.elementAtOrNull

@Suppress("UNCHECKED_CAST")
suspend fun <E> ReceiveChannel<E>.`elementAtOrNull`(`index`: Int): E? = this.elementAtOrNull(`index`)
