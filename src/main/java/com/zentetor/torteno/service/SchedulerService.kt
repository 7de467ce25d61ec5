package com.zentetor.torteno.service

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Provides the schedulers for UI, computation and IO work.
 */
interface SchedulerService {
    /**
     * Defaults are the stock RxJava schedulers; an implementer may override each one separately,
     * for example to run work synchronously.
     */
    fun getUiScheduler(): Scheduler = AndroidSchedulers.mainThread()
    fun getComputationScheduler(): Scheduler = Schedulers.computation()
    fun getIOScheduler(): Scheduler = Schedulers.io()
}
