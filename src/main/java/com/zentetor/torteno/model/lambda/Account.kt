/*
 * Mutable record describing one account, with roles kept as untyped values.
 */
package com.zentetor.torteno.model.lambda

data class Account(
        var id: String,
        var accountType: String,
        var plan: String,
        var accountToken: String,
        var roles: ArrayList<Any>,
        var dateAdded: String
)
