/*
 * Scheduler shortcuts for RxJava chains. Subscription work runs on the io pool, and results arrive
 * on the main thread, or stay on io for the io variants.
 */
package com.zentetor.torteno.rx

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun <T> Single<T>.defaultSchedulers(): Single<T> = this
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.ioSchedulers(): Single<T> = this
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())

fun <T> Observable<T>.defaultSchedulers(): Observable<T> = this
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.ioSchedulers(): Observable<T> = this
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())

/**
 * Schedulers.single() runs upstream work on one shared thread, so chains using this helper execute
 * one at a time, in order.
 */
fun <T> Single<T>.singleSchedulers(): Single<T> = this.subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
