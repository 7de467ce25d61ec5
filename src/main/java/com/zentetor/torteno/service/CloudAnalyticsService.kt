/*
 * Declares analytics events to record: an error with an optional message, plus sign-up, logout,
 * terms and password-reset events for an account.
 */
package com.zentetor.torteno.service

interface CloudAnalyticsService {

    fun registerErrorEvent(msg: String? = null)

    fun registerNewUserSignUp(accountId: String)

    fun registerUserLoggedOut(accountId: String)

    fun registerTermsAccepted(accountId: String)

    fun registerTermsDeclined(accountId: String)

    fun registerPasswordReset(accountId: String)
}
