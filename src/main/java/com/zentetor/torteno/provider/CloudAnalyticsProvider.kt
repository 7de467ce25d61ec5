/*
 * Implements CloudAnalyticsService with the account event hooks left empty. Only error events have
 * an effect, written to the debug log.
 */
package com.zentetor.torteno.provider

import android.util.Log
import com.zentetor.torteno.service.CloudAnalyticsService

class CloudAnalyticsProvider: CloudAnalyticsService {
    private val tag: String? = CloudAnalyticsProvider::class.java.simpleName

    override fun registerNewUserSignUp(accountId: String) {
    }

    override fun registerTermsAccepted(accountId: String) {
    }

    override fun registerTermsDeclined(accountId: String) {
    }

     override fun registerPasswordReset(accountId: String) {
     }

    override fun registerUserLoggedOut(accountId: String) {
    }

    override fun registerErrorEvent(msg: String?) {
        // A null message is interpolated as the text "null".
        Log.d(tag, "registerErrorEvent -> $msg")
    }
}
