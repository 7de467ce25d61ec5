/*
 * Default methods return the standard RxJava and RxAndroid schedulers, so an implementation may
 * override any one of them to supply another scheduler.
 */
package com.zentetor.service

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface SchedulerService {
    fun getMainThreadScheduler(): Scheduler = AndroidSchedulers.mainThread()
    fun getIOScheduler(): Scheduler = Schedulers.io()
    fun getNewThreadScheduler(): Scheduler = Schedulers.newThread()
    fun getComputationScheduler(): Scheduler = Schedulers.computation()
}
