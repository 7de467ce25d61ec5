package com.zentetor.torteno.helper

import android.util.Log
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * This class is used to create the reachability operation.
 * This operation uses Rx.
 */
abstract class AbstractReachableEntity {
    companion object {
        /**
         * A value signifying the timeout length for checking if an entity is reachable.
         */
        const val DEFAULT_IS_REACHABLE_TIMEOUT_MS: Long = 5000

        /**
         * A value signifying the delay between repetitions of checking if an entity is reachable.
         */
        const val DEFAULT_REPEAT_DELAY_MS: Long = 1000

        /**
         * A value signifying that the reachability check should be repeated forever.
         *
         * Any negative number of repetitions repeats forever; this one can be used for readability.
         */
        const val REPEAT_FOREVER: Long = -1
    }

    /**
     * This method will check the reachability state of something.  This could be a service,
     * a device, a client/server connection whatever.  You get to pick what you want to check.
     *
     * This shouldn't take too long to complete.
     * @param timeoutInMs The time to wait before determining that the reachability check
     * isn't going to happen.
     *
     * @return Returns true if this entity is reachable and false if it is not reachable.
     */
    abstract fun doReachableCheck(timeoutInMs: Long? = null): Boolean?

    /**
     * Logs errors raised while checking the reachability.
     */
    open fun onError(error: Throwable) {
        Log.e(javaClass.simpleName, "onError $error")
    }

    /**
     * Called before each retry after the entity was found unreachable.
     */
    open fun onRetry() {
        Log.d(javaClass.simpleName, "onRetry")
    }

    /**
     * Override this to handle when the entity is reachable.
     */
    abstract fun onReachable()

    /**
     * Override this to handle when the entity is unreachable.
     */
    abstract fun onUnreachable()

    /**
     * Override this to handle when the run is done.
     */
    abstract fun onFinished()

    /**
     * This returns a [Completable] which will check the state of the reachability of an entity.
     *
     * Anything throwing errors from analyzing a reachable check will not be thrown and is logged
     * and ignored.
     *
     * Implement how this will work by overriding all the methods within here.
     *
     * @param numOfRepetitions the amount that reachability is polled. If the value is set to < 0 this
     * method runs forever.
     *
     * @param repeatDelayInMs the delay in between each reachability check.
     *
     * @param numOfUnreachableRetries the amount to retry if reachabilty fails
     *
     * @param unreachableRetryDelayInMs the time in between each retry.
     *
     * @param doubleDelayEachTime - This setting will affect the retries sequencing. Instead
     * of it happening in a simple period, the delay will be `delay * retry count` instead.
     *
     * For example with the `unreachableRetryDelayInMs` set to 1000 and this
     * flag set to true it will go:
     * Delay of 1000
     * Delay of 2000
     * Delay of 3000
     * Delay of 4000
     * ...
     * Delay of 1000 x [numOfUnreachableRetries]
     *
     * @param isReachableTimeoutInMs the time to wait for a single reachability check.
     *
     * @param scheduler the scheduler the checks run on.
     *
     * @return returns back a completable where the result is if it is reachable or not.
     */
    fun isReachable(
        numOfRepetitions: Long = REPEAT_FOREVER,
        repeatDelayInMs: Long = DEFAULT_REPEAT_DELAY_MS,
        numOfUnreachableRetries: Int? = null,
        unreachableRetryDelayInMs: Long? = null,
        doubleDelayEachTime: Boolean = false,
        isReachableTimeoutInMs: Long = DEFAULT_IS_REACHABLE_TIMEOUT_MS,
        scheduler: Scheduler = Schedulers.computation()
    ): Completable {
        // Captured once per isReachable call and shared by every resubscription, so retries do not
        // reset the repetition count.
        var repetitionCount = 0L
        val handleError: (Throwable) -> Unit = this::onError

        // Each subscription runs one check, and a null result counts as unreachable. A check
        // slower than isReachableTimeoutInMs ends in a TimeoutException, which goes to the retry
        // logic like any thrown error.
        return Observable.create<Boolean> { emitter ->
            try {
                emitter.onNext(doReachableCheck(isReachableTimeoutInMs) ?: false)
                emitter.onComplete()
            } catch (t: Throwable) {
                handleError(t)
                // tryOnError does not hand the error to the global handler when downstream is
                // already disposed, for example after the timeout fired.
                emitter.tryOnError(t)
            }
        }
            .timeout(isReachableTimeoutInMs, TimeUnit.MILLISECONDS)
            .subscribeOn(scheduler)
            .subscribeOn(scheduler)
            .flatMapCompletable { isReachable ->
                if (isReachable)
                    // A false result is not an error. It only calls onUnreachable, and the normal
                    // repeat continues. Retries are triggered by errors alone.
                    onReachable()
                else
                    onUnreachable()

                Completable.complete()
            }
            .repeatWhen { completions ->
                // waits between the checks and stops after the requested number of repetitions
                // or once the entity should shut down
                completions
                    .delay(repeatDelayInMs, TimeUnit.MILLISECONDS, scheduler)
                    .takeWhile {
                        // Incremented before the comparison, so numOfRepetitions = 3 gives three
                        // checks in total: counts 1 and 2 pass and 3 stops. A value of 0 or 1
                        // gives one check. shouldShutdown is consulted only after the delay.
                        repetitionCount++
                        !shouldShutdown() && (numOfRepetitions < 0 || repetitionCount < numOfRepetitions)
                    }
            }
            .toObservable<Any>()
            .retryWhen(
                RetryWithDelay(
                    numOfUnreachableRetries ?: 0,
                    unreachableRetryDelayInMs ?: repeatDelayInMs,
                    doubleDelayEachTime,
                    this::onRetry
                )
            )
            .flatMapCompletable { reached -> Completable.complete() }
            .doOnComplete {
                // Runs only on normal completion. Once the retries are used up, the error is
                // logged and swallowed by onErrorComplete, and onFinished is not called.
                onFinished()
            }
            .doOnError { onError(it) }
            .onErrorComplete()
    }

    /**
     * Put the logic that if the service that is being reached can terminate completely.
     */
    abstract fun shouldShutdown(): Boolean

    /**
     * This basically does a retry based upon certain parameters given to it.
     * The retry step here is done with a delay in between each repetition.
     */
    class RetryWithDelay(
        private val maxRetries: Int,
        private val retryDelayMs: Long,
        private val doubleDelayEachTime: Boolean = false,
        private val onRetry: () -> Unit
    ) : Function<Observable<Throwable>, Observable<Long>> {

        /**
         * retryWhen calls apply once per subscription, so currentRetryCount is never reset by a
         * successful check. maxRetries is a budget for the whole run, not for consecutive
         * failures. Past it, the original error is passed downstream.
         */
        override fun apply(attempts: Observable<Throwable>): Observable<Long> {
            return attempts.flatMap(object : Function<Throwable, Observable<Long>> {
                private var currentRetryCount: Int = 0

                override fun apply(throwable: Throwable): Observable<Long> =
                    if (currentRetryCount++ < maxRetries) {

                        val delayTime =
                            if (doubleDelayEachTime)
                                // The count is already incremented here, so with retryDelayMs =
                                // 1000 the waits are 1000, 2000, 3000 ms.
                                retryDelayMs * currentRetryCount
                            else
                                retryDelayMs

                        Observable.just(delayTime)
                            .delay(delayTime, TimeUnit.MILLISECONDS)
                            .also {
                                // Runs while the delayed Observable is built, so onRetry fires
                                // before the wait rather than after it.
                                onRetry()
                            }
                    } else
                        Observable.error<Long>(throwable)
            })
        }
    }
}
