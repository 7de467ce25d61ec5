/*
 * Wraps the single Boolean acceptedText in a data class compared by value.
 */
package com.zentetor.torteno.model.webrella

data class LegalAcceptanceResponse(val acceptedText: Boolean)
