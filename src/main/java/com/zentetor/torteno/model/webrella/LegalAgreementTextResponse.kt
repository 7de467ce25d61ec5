/*
 * Keeps legal agreement text together with its version and language strings.
 */
package com.zentetor.torteno.model.webrella

data class LegalAgreementTextResponse(val text: String, val version: String, val language: String)
