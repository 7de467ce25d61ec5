/*
 * Mutable data class pairing a user id and last-activity string with a nested UserInfo.
 */
package com.zentetor.torteno.model.lambda

data class SelfUserResponse(
    var id: String,
    var lastActivityTime: String,
    var userInfo: UserInfo
)
