/*
 * An RxJava retryWhen handler: each upstream error becomes a timer of retryDelayMillis, whose
 * emission triggers a resubscription, until the count runs out. With maxRetries 3, the first two
 * errors are retried after the delay and the third is passed on; a value of 1 or less passes on
 * the first error.
 */
package com.zentetor.util

import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

class RetryWithDelay(private val maxRetries: Int, private val retryDelayMillis: Long) :
    Function<Observable<Throwable>, Observable<Long>> {
    override fun apply(attempts: Observable<Throwable>): Observable<Long> {
        return attempts
            .flatMap(object : Function<Throwable, Observable<Long>> {
                // Lives in the object created by each apply call, so every stream this handler is
                // applied to counts its attempts separately.
                private var attemptCount = 0
                override fun apply(throwable: Throwable): Observable<Long> {
                    return if (++attemptCount < maxRetries) {
                        Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS)
                    } else {
                        Observable.error(throwable)
                    }
                }
            })
    }
}
