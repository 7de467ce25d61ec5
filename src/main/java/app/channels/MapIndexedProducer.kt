/*
 * Producer helpers drain a source channel, numbering elements from zero: one forwards elements the
 * predicate accepts, the other sends each transformed result.
 */
package app.channels

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel

@Suppress("UNCHECKED_CAST")
inline suspend fun <E> ProducerScope<E>.`filterIndexedProducer`(source: ReceiveChannel<E>, transform: suspend (Int, E) -> Boolean): Unit {
    var index = 0
    for (target in source) {
        // The index grows for every element, even rejected ones, so it matches source positions.
        if (transform(index++, target)) {
            send(target)
        }
    }
}

@Suppress("UNCHECKED_CAST")
inline suspend fun <E, R> ProducerScope<R>.`mapIndexedProducer`(source: ReceiveChannel<E>, transform: suspend (Int, E) -> R): Unit {
    var index = 0
    for (target in source) {
        send(transform(index++, target))
    }
}
