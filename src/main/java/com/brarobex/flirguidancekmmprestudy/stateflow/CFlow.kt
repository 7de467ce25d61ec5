/*
 * Adapts a Flow so callers can either collect it as an ordinary Flow, which delegates to the
 * wrapped origin, or register a callback that runs on the Main dispatcher until the returned
 * Closeable is closed.
 */
package com.brarobex.flirguidancekmmprestudy.stateflow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Wrapper of kotlinx.Flow that can also be observed through callbacks.
 */
class CFlow<T>(private val origin: Flow<T>) : Flow<T> {
    fun addObserver(provideNewState: (T) -> Unit) = onChange(provideNewState)

    override suspend fun collect(collector: FlowCollector<T>) = origin.collect(collector)

    fun onChange(provideNewState: (T) -> Unit): Closeable {
        // Each observer gets its own Job, so closing one handle cancels only that observer's
        // collection.
        val job = Job()
        origin.onEach {
            provideNewState(it)
        }.launchIn(CoroutineScope(Dispatchers.Main + job))

        // Closing the handle cancels the observing job
        return object : Closeable {
            override fun close() {
                job.cancel()
            }
        }
    }
}
