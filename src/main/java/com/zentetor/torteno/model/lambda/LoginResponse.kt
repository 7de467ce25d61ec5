/*
 * Pairs a User with an Account in one mutable data class with value-based equality.
 */
package com.zentetor.torteno.model.lambda

data class LoginResponse(
    var user: User,
    var account: Account
)
