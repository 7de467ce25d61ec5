/*
 * Keeps the current activity, its saved-state handle and an application name, and tells registered
 * listeners when an activity becomes available. setCurrentActivity stores the activity weakly,
 * calls the one-shot listeners once and drops them, then calls the persistent listeners.
 * notifyWhenAvailable registers a listener and, if an activity is already held, calls that
 * listener straight away. waitForActivity wraps a one-shot WaitForActivityNotifier in an RxJava
 * Single with a timeout, and unregisters the notifier when the Single is disposed.
 */
package com.zentetor.torteno.provider

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.SavedStateHandle
import com.zentetor.torteno.service.ActivityContextService
import io.reactivex.Single
import java.lang.ref.WeakReference
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

class ActivityContextProvider : ActivityContextService {

    private var applicationName : String? = null
    /**
     * Held weakly, so this provider does not keep a finished activity from being garbage
     * collected; get() may return null at any time.
     */
    private var activityReference : WeakReference<AppCompatActivity> ? = null
    private var savedStateHandle : SavedStateHandle ?= null
    /**
     * Linked sets keep registration order for notification and ignore a second registration of an
     * equal listener.
     */
    private val notifyListeners = linkedSetOf<ActivityContextService.ActivityNotifier>()
    private val oneShotListeners = linkedSetOf<ActivityContextService.ActivityNotifier>()

    companion object {

        val TAG: String = ActivityContextProvider::class.java.simpleName

        private fun notifyActivityListeners(listeners : LinkedHashSet<ActivityContextService.ActivityNotifier>, activity : AppCompatActivity) {

            // Iterates over a copy, so a listener that registers or unregisters during its
            // callback does not modify the set being iterated.
            listeners.toList().forEach { listener->
                try {
                    listener.onActivityAvailable(activity)
                } catch (e : Exception) {
                    Log.e(TAG, "Failed to notify activity listener. $e")
                }
            }
        }
    }

    override fun getApplicationName(): String? {
        return applicationName
    }

    override fun setApplicationName(applicationName: String) {
        this.applicationName = applicationName
    }

    override fun getCurrentActivity(): AppCompatActivity? {
        Log.d(TAG, "getCurrentActivity() -> ${activityReference?.get()}")
        return activityReference?.get()
    }

    override fun setCurrentActivity(activity: AppCompatActivity) {

        Log.d(TAG, "setCurrentActivity($activity)")

        activityReference?.clear()
        activityReference = null

        activityReference = WeakReference(activity)

        // One-shot listeners are notified first and then cleared, so each is called for exactly
        // one activity; persistent listeners stay registered.
        notifyActivityListeners(oneShotListeners, activity)
        oneShotListeners.clear()

        notifyActivityListeners(notifyListeners, activity)
    }

    override fun getCurrentSavedStateHandle(): SavedStateHandle? {
        return savedStateHandle
    }

    override fun setCurrentSavedStateHandle(savedStateHandle: SavedStateHandle) {
        this.savedStateHandle = savedStateHandle
    }

    override fun clearCurrentActivity() {

        Log.d(TAG , "clearCurrentActivity()")

        activityReference?.clear()
        activityReference = null

        // The saved-state handle is dropped along with the activity, but registered listeners are
        // kept for the next setCurrentActivity.
        savedStateHandle = null
    }

    override fun notifyWhenAvailable(notifyListener: ActivityContextService.ActivityNotifier, unregisterOnNotify: Boolean) {

        if (unregisterOnNotify) {
            oneShotListeners.add(notifyListener)
        } else {
            notifyListeners.add(notifyListener)
        }

        // If an activity is already available, the listener is called now. A one-shot listener is
        // removed first so the next setCurrentActivity does not call it again. It is wrapped in a
        // fresh set so only this listener fires.
        activityReference?.get()?.let {
            if (unregisterOnNotify) {
                oneShotListeners.remove(notifyListener)
            }
            notifyActivityListeners(linkedSetOf(notifyListener), it)
        }
    }

    override fun unregisterFromNotification(notifyListener: ActivityContextService.ActivityNotifier) {

        oneShotListeners.remove(notifyListener)
        notifyListeners.remove(notifyListener)

    }

    /**
     * Example: waitForActivity(2000) with no activity set within 2 s fails with a
     * TimeoutException, and the timeout disposal runs the cancellable that unregisters the
     * notifier.
     */
    override fun waitForActivity(timeoutInMs: Long): Single<AppCompatActivity> {
        return Single.create<AppCompatActivity> { emitter ->
            val notifier = WaitForActivityNotifier(emitter)
            // Set before registering, because notifyWhenAvailable can emit synchronously when an
            // activity already exists.
            emitter.setCancellable { unregisterFromNotification(notifier) }
            notifyWhenAvailable(notifier, true)
        }.timeout(timeoutInMs, TimeUnit.MILLISECONDS)
    }
}
