/*
 * Holds the error code that hasGrantExpired looks for in exception messages.
 */
@file:JvmName("MsalProviderKt")

package com.zentetor.torteno.provider.authentication

const val SSO_GRANT_EXPIRED = "AADB2C90080"
