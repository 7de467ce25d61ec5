/*
 * Immutable value holding the account token and access token strings together.
 */
package com.zentetor.torteno.model.webrella

data class AuthenticationResponse200(val accountToken: String, val accessToken: String)
