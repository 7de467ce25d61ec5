package com.zentetor.torteno.provider

/**
 * The credentials of one Webrella SSO login.
 */
data class UserLoginInfo(val username: String, val password: String)
