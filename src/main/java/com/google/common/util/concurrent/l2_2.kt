/*
 * Bundles three unrelated Runnable bodies into one class. The int tag [a] picks the body, and the
 * five untyped slots [b]..[f] are cast to the types that body expects. A caller must fill the
 * slots in exactly the order the chosen branch casts them, or run throws ClassCastException.
 */
package com.google.common.util.concurrent

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.MutableLiveData
import androidx.work.Operation
import androidx.work.Tracer
import java.util.concurrent.CountDownLatch
import garvilia.Radiography
import garvilia.ScannableView
import garvilia.ViewFilter
import garvilia.ViewStateRenderer

// Runs one of several tasks; [a] selects which one and [b]..[f] hold its captured values.
class l2_2(
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val f: Any?,
    @JvmField val a: Int
) : Runnable {
    override fun run() {
        when (a) {
            0 -> {
                val future = b as x4_2<*>
                val resultFuture = c as SettableFuture<Any>
                val delegate = d as ListenableFuture<*>
                val inputFuture = e as ListenableFuture<*>
                val cancellationState = f as p2_2
                // If the outer future has already finished, resultFuture is linked to delegate and
                // takes its outcome. Otherwise only a cancelled input triggers any action, and a
                // still-running input leaves everything unchanged.
                if (future.isDone) {
                    resultFuture.setFuture(delegate)
                    return
                } else if (inputFuture.isCancelled) {
                    val cancelledState = p2_2.e
                    // The compare-and-set from NOT_RUN to CANCELLED succeeds for at most one
                    // caller, so the future is cancelled at most once and never after the state
                    // has moved on. Passing false means a running task is not interrupted.
                    if (cancellationState.compareAndSet(o2_2.NOT_RUN, o2_2.CANCELLED)) {
                        future.cancel(false)
                    }
                }
            }

            1 -> {
                val stringBuilder = b as StringBuilder
                val scanRoot = c as ScannableView
                val viewStateRenderers = d as List<ViewStateRenderer>
                val viewFilter = e as ViewFilter
                val latch = f as CountDownLatch
                Radiography.a(stringBuilder, scanRoot, viewStateRenderers, viewFilter)
                // The latch is counted down only after the call returns, so a thread waiting on it
                // sees the builder after the call has written to it.
                latch.countDown()
            }

            else -> {
                val tracer = b as Tracer
                val label = c as String
                val block = d as () -> Unit
                val liveData = e as MutableLiveData<Operation.State>
                val completer = f as CallbackToFutureAdapter.Completer<Operation.State>
                // isEnabled is read once, so beginSection and endSection stay paired even if
                // tracing is toggled while the block runs.
                val isTraceEnabled = tracer.isEnabled()

                try {
                    if (isTraceEnabled) tracer.beginSection(label)
                    try {
                        block()
                        liveData.postValue(Operation.SUCCESS)
                        completer.set(Operation.SUCCESS)
                    } catch (throwable: Throwable) {
                        liveData.postValue(Operation.State.FAILURE(throwable))
                        completer.setException(throwable)
                    }
                } finally {
                    // The finally closes the trace section whether the block succeeded or threw.
                    if (isTraceEnabled) tracer.endSection()
                }
            }
        }
    }
}
