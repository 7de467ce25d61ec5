/*
 * Collects RxJava disposables and disposes them all when the bound lifecycle reaches ON_DESTROY.
 * bindTo must run first, because it registers the observer and creates the composite that add
 * fills.
 */
package com.zentetor.torteno.rx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class AutoDisposable : LifecycleObserver {
    private lateinit var compositeDisposable: CompositeDisposable

    fun add(disposable: Disposable) {
        if (::compositeDisposable.isInitialized) {
            compositeDisposable.add(disposable)
        } else {
            // Calling add before bindTo fails here with a clear message, instead of touching an
            // uninitialized lateinit.
            throw NotImplementedError("must bind AutoDisposable to a Lifecycle first")
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        compositeDisposable.dispose()
    }

    fun bindTo(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
        // Each call creates a new composite and replaces any earlier one.
        compositeDisposable = CompositeDisposable()
    }
}
