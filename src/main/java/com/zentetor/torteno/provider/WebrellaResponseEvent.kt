/*
 * Carries a Webrella event with an optional response code and message.
 */
package com.zentetor.torteno.provider

data class WebrellaResponseEvent(val event: WebrellaEvent, val responseCode: Int? = null, val message: String? = null)
