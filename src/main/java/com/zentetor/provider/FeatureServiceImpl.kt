/*
 * Polls every pollMs milliseconds, starting at once, and emits true a single time, then completes
 * as soon as a connected device reports a serial number.
 */
package com.zentetor.provider

import com.zentetor.service.FeatureService
import common.debug.DebugLogger
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class FeatureServiceImpl : FeatureService {

    override fun waitForDefaultFeatureSet(pollMs: Long): Observable<Boolean> =
        Observable.interval(0, pollMs, TimeUnit.MILLISECONDS)
            .filter { DebugLogger.connectedDevice?.deviceInfo?.SERIAL != null }
            .map { true }
            .take(1)
}
