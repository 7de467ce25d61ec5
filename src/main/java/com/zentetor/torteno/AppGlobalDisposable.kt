package com.zentetor.torteno

import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app-wide bag of Rx subscriptions that outlive a screen (device heartbeats, the import
 * notification). One per DI engine; destroyCompositeDisposable disposes them all.
 */
@Singleton
class AppGlobalDisposable @Inject constructor() {
    var compositeDisposable: CompositeDisposable? = CompositeDisposable()

    fun destroyCompositeDisposable() {
        compositeDisposable?.dispose()
        compositeDisposable = null
    }
}
