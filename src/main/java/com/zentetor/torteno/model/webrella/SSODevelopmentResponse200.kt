/*
 * Immutable record of login, tokens, code, tenant, policy and client identifier strings, plus a
 * lastUpdated Date, compared by value.
 */
package com.zentetor.torteno.model.webrella

import java.util.Date

data class SSODevelopmentResponse200(val userLogin: String, val idToken: String, val code: String,
                                     val refreshToken: String, val lastUpdated: Date,
                                     val tenant: String, val policy: String, val clientId: String)
