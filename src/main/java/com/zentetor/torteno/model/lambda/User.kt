/*
 * Mutable data class holding an access token, a typeAs string, a Long expiration, an email and an
 * id.
 */
package com.zentetor.torteno.model.lambda

data class User(
    var accessToken: String,
    var typeAs: String,
    var expiration: Long,
    var email: String,
    var id: String
)
