package com.zentetor.torteno.service

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.SavedStateHandle
import io.reactivex.Single

/**
 * Service to hold the currently active Activity object
 *
 */
interface ActivityContextService {

    /**
     * Listener Interface allowing to wait and be notified when an {@link Activity} will become
     * available
     */
    interface ActivityNotifier {
        /**
         * Method to be called when an {@link Activity} becomes available
         * @param activity The {@link Activity} which is available
         */
        fun onActivityAvailable(activity: AppCompatActivity)
    }

    /**
     * Sets the current Activity object to the provided one
     *
     * @param activity Current Activity
     */
    fun setCurrentActivity(activity: AppCompatActivity)

    /**
     * Sets the current SavedStateHandle object to the provided one
     *
     * @param savedStateHandle Current SavedStateHandle
     */
    fun setCurrentSavedStateHandle(savedStateHandle: SavedStateHandle)

    /**
     * Retrieves the current Activity object if available. Will return null if not yet set.
     *
     * @return Current Activity or null
     */
    fun getCurrentActivity(): AppCompatActivity?

    /**
     * Retrieves the current SavedStateHandle object if available. Will return null if not yet set.
     *
     * @return Current SavedStateHandle or null
     */
    fun getCurrentSavedStateHandle(): SavedStateHandle?

    /**
     * Clears the managed Activity
     */
    fun clearCurrentActivity()

    /**
     * Allows to register a notification listener that will be notified when an {@link Activity} is available
     * @param notifyListener The {@link ActivityNotifier} which shall be notified when an {@link Activity}
     * becomes available.
     * @param unregisterOnNotify If true: When notified, the notification listener is automatically
     * unregistered so it will never be called before a new notification listener is registered.
     */
    fun notifyWhenAvailable(notifyListener: ActivityNotifier, unregisterOnNotify: Boolean = true)

    /**
     * Allows to unregister the given {@link ActivityNotifier}.
     * @param notifyListener The {@link ActivityNotifier} which is registered.
     */
    fun unregisterFromNotification(notifyListener: ActivityNotifier)

    /**
     * Waits until an {@link Activity} becomes available.
     * @param timeoutInMs Milliseconds which shall be waited before the wait fails.
     * @return A {@link Single} which emits the {@link Activity} once it becomes available or emits
     * an error.
     */
    fun waitForActivity(timeoutInMs: Long): Single<AppCompatActivity>

    /**
     * Set the name of the application
     *
     * @param applicationName String
     */
    fun setApplicationName(applicationName: String)

    /**
     * Retrieves the application name set
     *
     * @return Application name
     */
    fun getApplicationName(): String?
}
