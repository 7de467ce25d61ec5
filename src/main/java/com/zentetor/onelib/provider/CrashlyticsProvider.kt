/*
 * Implements CrashlyticsService by passing each message to the FirebaseCrashlytics instance's log,
 * fetching the instance on every call.
 */
package com.zentetor.onelib.provider

import com.zentetor.onelib.service.CrashlyticsService
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsProvider: CrashlyticsService {

    override fun logMessage(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
    }

}
