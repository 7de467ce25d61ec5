/*
 * Covers two RxJava helpers. AutoDisposable disposes what it holds when the lifecycle it is bound
 * to is destroyed. RetryWithDelay, used with retryWhen, resubscribes a failing source a limited
 * number of times and then passes the error on. Binding has to come before add.
 */
package com.zentetor.torteno

import com.zentetor.torteno.rx.AutoDisposable
import com.zentetor.torteno.rx.RetryWithDelay
import com.zentetor.torteno.rx.RxAppCompatActivity
import io.reactivex.Observable
import io.reactivex.disposables.Disposables
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
@Config(application = TortenoTestApplication::class)
class RxBasesTest {
    @Test
    fun subscriptionsEndWithTheScreen() {
        val controller = Robolectric.buildActivity(RxAppCompatActivity::class.java).setup()
        // Bound after setup, so the later controller.destroy() reaches it through the activity's
        // lifecycle.
        val autoDisposable = AutoDisposable().apply { bindTo(controller.get().lifecycle) }
        val subscription = Disposables.empty()
        autoDisposable.add(subscription)
        assertFalse(subscription.isDisposed)

        controller.destroy()
        assertTrue(subscription.isDisposed)
    }

    /**
     * Calling add on an AutoDisposable that was never bound is expected to throw
     * NotImplementedError.
     */
    @Test(expected = NotImplementedError::class)
    fun addingBeforeBindingIsRefused() {
        AutoDisposable().add(Disposables.empty())
    }

    @Test
    fun retriesUntilTheLimitThenGivesTheError() {
        var attempts = 0
        // defer builds a new failing source on every subscription, so attempts counts
        // subscriptions.
        val result = Observable.defer { attempts++; Observable.error<Int>(IOException("down")) }
            .retryWhen(RetryWithDelay(3, 1))
            .test()
        // Retries are delayed, so the test waits for the terminal event before checking it.
        result.awaitTerminalEvent()
        result.assertError(IOException::class.java)
        // RetryWithDelay(3, 1) allows three subscriptions in all before the IOException reaches
        // the subscriber.
        assertEquals(3, attempts)
    }
}
