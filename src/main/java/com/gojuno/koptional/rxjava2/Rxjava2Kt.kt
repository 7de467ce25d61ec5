/*
 * Extension operators that unwrap streams of Optional. filterSome keeps only Some items and emits
 * their values. filterNone keeps only None items and emits Unit for each one. Observable, Maybe
 * and Flowable use their built-in ofType. Single goes through the private helper at the end of the
 * file, so it yields a Maybe.
 */
package com.gojuno.koptional.rxjava2

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

fun <T : Any> Observable<out Optional<out T>>.filterSome(): Observable<T> = ofType(Some::class.java).map { it.value as T }

fun <T : Any> Observable<out Optional<out T>>.filterNone(): Observable<Unit> = ofType(None::class.java).map { Unit }

fun <T : Any> Maybe<out Optional<out T>>.filterSome(): Maybe<T> = ofType(Some::class.java).map { it.value as T }

fun <T : Any> Maybe<out Optional<out T>>.filterNone(): Maybe<Unit> = ofType(None::class.java).map { Unit }

/**
 * A Single holding Some(5) becomes a Maybe that emits 5, while a Single holding None becomes a
 * Maybe that completes without emitting.
 */
fun <T : Any> Single<out Optional<out T>>.filterSome(): Maybe<T> = ofType<Some<*>>().map { it.value as T }

fun <T : Any> Single<out Optional<out T>>.filterNone(): Maybe<Unit> = ofType<None>().map { Unit }

fun <T : Any> Flowable<out Optional<out T>>.filterSome(): Flowable<T> = ofType(Some::class.java).map { it.value as T }

fun <T : Any> Flowable<out Optional<out T>>.filterNone(): Flowable<Unit> = ofType(None::class.java).map { Unit }

// Single has no ofType operator, so filter by type and cast instead
private inline fun <reified R : Any> Single<*>.ofType(): Maybe<R> = filter { it is R }.cast(R::class.java)
