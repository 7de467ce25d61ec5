/*
 * Declares network camera discovery that emits lists of CameraIdentity and reports start, stop and
 * errors through a listener.
 */
package com.zentetor.supportlib.thermalsdk.service

import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraIdentity
import io.reactivex.Observable

interface NetworkCameraDiscoveryService {
    /**
     * stopAfterMs defaults to null.
     */
    fun startDiscovery(listener: NetworkCameraDiscoveryListener, stopAfterMs: Long? = null): Observable<List<CameraIdentity>>
    fun stopDiscovery()
    fun cameraIdentityByHost(host: String): CameraIdentity?

    interface NetworkCameraDiscoveryListener {
        fun onError(error: Throwable)
        fun discoveryStarted()
        fun discoveryStopped()
    }
}
