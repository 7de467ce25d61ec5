@file:JvmName("DebounceKt")

package com.zentetor.torteno.helper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * "Debounce" a lambda of type `(T, E) -> Unit`: only the last call made within
 * [delayMillis] is passed on to [action].
 *
 * May drop some events.
 */
fun <T, E: Any> debounce(
    delayMillis: Long = 250,
    scope: CoroutineScope,
    action: (T, E) -> Unit
): (T, E) -> Unit {
    var debounceJob: Job? = null
    return { first: T, second: E ->
        debounceJob?.cancel()
        // Each call cancels the pending job. With 250 ms, calls at 0 and 100 ms run action once,
        // at 350 ms, with the second call's arguments.
        debounceJob = scope.launch {
            delay(delayMillis)
            action(first, second)
        }
    }
}
