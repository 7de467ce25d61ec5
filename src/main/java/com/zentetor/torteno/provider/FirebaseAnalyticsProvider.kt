/*
 * Sends analytics events to Firebase Analytics and reports the app instance ID through a callback.
 * postEvent turns an event's parameters into Firebase parameters and logs the event only while the
 * service flag is on. enableService and disableService flip that flag. The spy set by addEventSpy
 * receives every posted event, even while logging is off, and a new spy replaces the old one.
 */
package com.zentetor.torteno.provider

import android.content.Context
import com.zentetor.torteno.service.FirebaseAnalyticsEvent
import com.zentetor.torteno.service.FirebaseAnalyticsService
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder

class FirebaseAnalyticsProvider(context: Context) : FirebaseAnalyticsService {

    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    private var serviceEnabled = true
    private var eventSpy: ((firebaseEvent: FirebaseAnalyticsEvent) -> Unit)? = null

    override fun fetchUserPseudoId(onDone: (String) -> Unit) {
        // The ID arrives asynchronously, so onDone runs later, inside the completion listener, and
        // not before this method returns.
        firebaseAnalytics.appInstanceId.addOnCompleteListener { task ->
            onDone.invoke(task.result)
        }
    }

    override fun addEventSpy(spy: (firebaseEvent: FirebaseAnalyticsEvent) -> Unit) {
        eventSpy = spy
    }

    override fun removeEventSpy() {
        eventSpy = null
    }

    override fun enableService() {
        serviceEnabled = true
    }

    override fun disableService() {
        serviceEnabled = false
    }

    override fun postEvent(firebaseEvent: FirebaseAnalyticsEvent) {

        if (serviceEnabled) {
            // Only String, Double and Long values are accepted. An Int such as 5 falls to the else
            // branch and throws, so nothing is logged for that event, while 5L passes.
            val params = firebaseEvent.paramsFirebase.toMap().entries.fold(
                ParametersBuilder()
            ) { builder, entry ->
                val key = entry.key
                val value = entry.value
                return@fold when (value) {
                    is String -> builder.apply {
                        param(key, value)
                    }

                    is Double -> builder.apply {
                        param(key, value)
                    }

                    is Long -> builder.apply {
                        param(key, value)
                    }

                    else -> throw RuntimeException("$key uses an data type (${value.javaClass.name}) that is not accepted by Google Analytics")
                }
            }
            firebaseAnalytics.logEvent(firebaseEvent.name, params.bundle)
        }

        // The spy runs after logging and regardless of serviceEnabled.
        eventSpy?.invoke(firebaseEvent)
    }
}
