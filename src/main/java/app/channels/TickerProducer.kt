/*
 * Runs a ticker that sends Unit into this producer's own channel, with the timing chosen by the
 * mode.
 */
package app.channels

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.TickerMode
import kotlinx.coroutines.channels.fixedDelayTicker
import kotlinx.coroutines.channels.fixedPeriodTicker

@Suppress("UNCHECKED_CAST")
inline suspend fun ProducerScope<Unit>.`tickerProducer`(mode: TickerMode, delayMillis: Long, initialDelayMillis: Long): Unit {

    // Both branches pass the period before the initial delay, so callers' argument order is
    // swapped here.
    when (mode) {
        TickerMode.FIXED_PERIOD -> 
            fixedPeriodTicker(delayMillis, initialDelayMillis, channel)
        TickerMode.FIXED_DELAY -> 
            fixedDelayTicker(delayMillis, initialDelayMillis, channel)
    }
}
