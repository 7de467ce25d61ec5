package com.zentetor.service

import io.reactivex.Observable

/**
 * What the connected camera offers, known once its device info has come.
 */
interface FeatureService {
    /** Emits true once a connected camera's device info is known, looking each pollMs. */
    fun waitForDefaultFeatureSet(pollMs: Long): Observable<Boolean>
}
