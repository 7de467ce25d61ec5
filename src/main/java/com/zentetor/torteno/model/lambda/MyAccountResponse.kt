/*
 * Holds one account's identity, owner, email, type, plan, token and date as mutable strings.
 */
package com.zentetor.torteno.model.lambda

data class MyAccountResponse(
    var id: String,
    var owner: String,
    var email: String,
    var accountType: String,
    var plan: String,
    var accountToken: String,
    var dateAdded: String
)
