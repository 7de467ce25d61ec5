/*
 * Contract for sending named analytics events with typed parameter keys and nullable values.
 */
package com.brarobex.flirguidancekmmprestudy.analytics

interface GuidesAnalyticsInterface {
    companion object {
        const val SUBSCRIPTION_STARTED = "Subscription Started"
        /**
         * No-op implementation that discards every event, for use where no tracking is wanted.
         */
        val dummyAnalytics: GuidesAnalyticsInterface = object : GuidesAnalyticsInterface {
            override fun trackEvent(name: FlirAnalyticsName, parameters: Map<FlirAnalyticsParameter, Any?>) = Unit
        }
    }

    fun trackEvent(name: FlirAnalyticsName, parameters: Map<FlirAnalyticsParameter, Any?>)
}
