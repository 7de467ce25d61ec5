/*
 * Suspends while sending Unit ticks into the channel at a fixed period.
 */
package app.channels

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.fixedPeriodTicker

/**
 * The call passes the period before the initial delay, the reverse of this function's order.
 */
suspend fun fixedPeriodTickerOf(initialDelayMillis: Long, delayMillis: Long, channel: SendChannel<Unit>): Unit = fixedPeriodTicker(delayMillis, initialDelayMillis, channel)
