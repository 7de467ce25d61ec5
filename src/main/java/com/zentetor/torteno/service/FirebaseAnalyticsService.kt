package com.zentetor.torteno.service

/**
 * removeEventSpy takes no argument, so callers cannot choose which spy to remove. The pseudo id
 * arrives only through the onDone callback.
 */
interface FirebaseAnalyticsService {
    /**
     * Will log an event to Firebase Analytics
     *
     * @param firebaseEvent This is the FirebaseAnalyticsEvent object.
     */
    fun postEvent(firebaseEvent: FirebaseAnalyticsEvent)

    /**
     * Will fetch the current UserPseudoID and make it available to upper layers
     *
     * @param onDone This is an action that will be called with the UserPseudoID as a parameter.
     */
    fun fetchUserPseudoId(onDone: (String) -> Unit)

    /**
     * Disables the posting of Firebase Analytics Events.
     */
    fun disableService()

    /**
     * Enables the posting of Firebase Analytics Events.
     */
    fun enableService()

    /**
     * Allows an event handler to be notified of any posted events, on start or whenever one is required.
     *
     * @param spy This is an action that will be called after an event has been logged successfully.
     */
    fun addEventSpy(spy: (FirebaseAnalyticsEvent) -> Unit)

    /**
     * Removes the current spy capability from the logging
     */
    fun removeEventSpy()
}
