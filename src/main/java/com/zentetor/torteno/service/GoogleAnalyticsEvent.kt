/*
 * Builds an analytics parameter set from a category, an action, an optional label and an optional
 * non-negative value, using the inherited param methods.
 */
package com.zentetor.torteno.service

import java.util.Date

class GoogleAnalyticsEvent(category: String, action: String,  label: String? = null, value: Int? = null) : FirebaseAnalyticsParams() {
    companion object {
        /**
         * Each label is added under its own key; Int, Boolean or Float content falls to the else
         * branch and throws.
         */
        fun multiLabels(category: String, action: String,  labels: Array<Pair<String, Any>>, value: Int? = null) : GoogleAnalyticsEvent {
            val event = GoogleAnalyticsEvent(category, action, null, value)
            labels.forEach { (key, content) ->
                when(content) {
                    is String -> event.param(key, content)
                    is Double -> event.param(key, content)
                    is Long -> event.param(key, content)
                    is Date -> event.param(key, content)
                    else -> throw RuntimeException("Labels array contains an invalid data type")
                }
            }
            return event
        }
    }
    init {
        // A negative value such as -1 throws before any parameter is added.
        if (value != null && value < 0) {
            throw RuntimeException("Value can not be negative")
        }
        // No key prefix is set during construction, so these keys stay unprefixed even if
        // setKeyPrefix is called later.
        param("category", category)
        param("action", action)
        if (label != null) {
            param("label", label)
        }
        if (value != null) {
            param("value", value.toLong())
        }
    }
}
