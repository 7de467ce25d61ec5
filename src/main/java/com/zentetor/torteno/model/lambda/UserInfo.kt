/*
 * Mutable data class of three non-null strings: email, first name and last name.
 */
package com.zentetor.torteno.model.lambda

data class UserInfo(
    var email: String,
    var firstName: String,
    var lastName: String
)
