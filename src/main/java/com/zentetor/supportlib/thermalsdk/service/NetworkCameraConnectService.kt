/*
 * Declares Rx-based connect and disconnect for network cameras, and a lookup from a host string to
 * a camera and identity pair.
 */
package com.zentetor.supportlib.thermalsdk.service

import com.zentetor.thermalsdk.ErrorCode
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Optional
import kotlin.Pair

interface NetworkCameraConnectService {
    fun connect(
        camera: com.zentetor.thermalsdk.live.Camera,
        identity: com.zentetor.thermalsdk.live.Identity,
        onUnexpectedDisconnect: (ErrorCode?) -> Unit
    ): Completable
    fun disconnect(camera: com.zentetor.thermalsdk.live.Camera): Completable
    /**
     * The pair is wrapped in java.util.Optional, so a host with no match can come back as an empty
     * value.
     */
    fun hostToCameraIdentity(host: String): Single<Optional<Pair<com.zentetor.thermalsdk.live.Camera, com.zentetor.thermalsdk.live.Identity>>>
}
