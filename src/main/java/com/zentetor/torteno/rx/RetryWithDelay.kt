/*
 * Meant for retryWhen: each upstream error becomes a timer whose tick resubscribes. Once the count
 * runs out, the error is passed on.
 */
package com.zentetor.torteno.rx

import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

class RetryWithDelay(
        private val maxRetries: Int,
        private val retryDelayMillis: Long,
        private val doubleDelayEachTime: Boolean = false) : Function<Observable<Throwable>, Observable<Long>> {
    override fun apply(attempts: Observable<Throwable>): Observable<Long> {
        return attempts.flatMap(object : Function<Throwable, Observable<Long>> {
            var retryCount = 0

            override fun apply(throwable: Throwable): Observable<Long> {
                // The counter is incremented before the check, so maxRetries = 3 allows two
                // retries and fails on the third error. With a 500 ms delay and the flag set, the
                // waits are 500 ms, then 1000 ms.
                return if (++retryCount < maxRetries) Observable.timer(if (doubleDelayEachTime) retryDelayMillis * retryCount else retryDelayMillis, TimeUnit.MILLISECONDS) else Observable.error(throwable)
            }
        })
    }
}
