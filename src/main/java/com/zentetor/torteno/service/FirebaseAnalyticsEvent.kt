/*
 * Pairs an event name with its parameter set for posting.
 */
package com.zentetor.torteno.service

class FirebaseAnalyticsEvent(val name: String, val paramsFirebase: FirebaseAnalyticsParams)
