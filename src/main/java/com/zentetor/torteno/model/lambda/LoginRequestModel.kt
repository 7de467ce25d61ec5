/*
 * Groups three mutable strings, token_id, accountType and applicationId, into one data class.
 */
package com.zentetor.torteno.model.lambda

data class LoginRequestModel(
    var token_id: String,
    var accountType: String,
    var applicationId: String
)
