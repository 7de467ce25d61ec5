/*
 * Per-account cache for B2C sign-in. It keeps an SSO ID token, a claims map and the last UI login
 * date, each keyed by account id, and can flush everything.
 */
package com.zentetor.torteno.service.authentication

import java.util.Date

interface B2CCacheService {
    fun storeSsoIdTokenForAccount(accountId: String, token: String)
    fun retrieveSsoIdTokenForAccount(accountId: String): String?

    fun storeClaimsForAccount(accountId: String, claims: Map<String, Any?>)
    fun retrieveClaimsForAccount(accountId: String): Map<String, Any?>?

    fun storeUILoginDate(accountId: String, uiLoginDate: Date)
    fun hasUILoginDateExpired(accountId: String, validForSecond: Long): Boolean

    fun flushCache()
}
