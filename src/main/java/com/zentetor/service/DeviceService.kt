package com.zentetor.service

import io.reactivex.Observable

/**
 * The connected camera, as the background checks see it.
 */
interface DeviceService {
    /**
     * The operational firmware version of the connected camera, once one is connected; an error
     * when none is within timeoutMs.
     */
    fun requestFirmwareVersion(timeoutMs: Long): Observable<String>

    /** Whether the connected camera sets the level and span itself (then the saved choice is not used). */
    fun hasDefaultSpanLevel(): Boolean
}
