/*
 * Connects and disconnects network cameras as Completables that run on the computation scheduler,
 * and passes SDK disconnect notices back to the caller. connect stores the caller's callback and
 * polls the heartbeat service once a second until the device is PRESENT. It then waits 200 ms and
 * calls camera.connect with this object as the ConnectionStatusListener, which routes SDK
 * disconnects to onDisconnected. hostToCameraIdentity builds its result from the discovery
 * service's cached identities.
 */
package com.zentetor.supportlib.thermalsdk.provider

import com.zentetor.torteno.service.AppInfoService
import com.zentetor.supportlib.service.NetworkDeviceHeartbeatService
import com.zentetor.supportlib.service.NetworkDeviceHeartbeatStatus
import com.zentetor.supportlib.thermalsdk.service.NetworkCameraConnectService
import com.zentetor.supportlib.thermalsdk.service.NetworkCameraDiscoveryService
import com.zentetor.thermalsdk.ErrorCode
import com.zentetor.thermalsdk.live.Camera
import com.zentetor.thermalsdk.live.Identity
import com.zentetor.thermalsdk.live.connectivity.ConnectionStatusListener
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Optional
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.Pair

/**
* Provides Flir networkCamera related information.
*/
class NetworkCameraConnectProvider @Inject constructor(
   private val heartbeatService: NetworkDeviceHeartbeatService,
   private val discoveryService: NetworkCameraDiscoveryService,
   private val appInfoService: AppInfoService
) : NetworkCameraConnectService, ConnectionStatusListener {
    companion object {
        const val logTag = "NetworkCameraConnectProvider"
    }

    /**
     * There is one shared slot, so each connect overwrites the callback set by the previous one.
     */
    private var disconnectCallback: ((ErrorCode?) -> Unit)? = null
    override fun connect(
        camera: Camera,
        identity: Identity,
        onUnexpectedDisconnect: (ErrorCode?) -> Unit
    ): Completable {
        disconnectCallback = onUnexpectedDisconnect

        // The first tick comes after 1 s. takeUntil passes the matching tick and then completes.
        // If the heartbeat first reads PRESENT on the third tick, the wait ends at about 3 s. If
        // it never reads PRESENT, the Completable never completes.
        val waitForCameraToBeConnectable = Observable.interval(1, TimeUnit.SECONDS).takeUntil {
            heartbeatService.getHeartbeatStatus(identity.deviceId) == NetworkDeviceHeartbeatStatus.PRESENT
        }.flatMapCompletable {
            Completable.complete()
        }
        return waitForCameraToBeConnectable
            // camera is connectable, delay 200 ms before connecting
            .andThen(Observable.timer(200, TimeUnit.MILLISECONDS))
            .flatMapCompletable {
                Completable.fromAction { camera.connect(identity, this@NetworkCameraConnectProvider) }
            }
            .subscribeOn(Schedulers.computation())
    }

    override fun disconnect(camera: Camera): Completable {
        // camera.disconnect runs 2000 ms after subscription.
        return Observable.timer(2000, TimeUnit.MILLISECONDS).flatMapCompletable {
            Completable.fromAction { camera.disconnect() }
        }.subscribeOn(Schedulers.computation())
    }

    override fun hostToCameraIdentity(host: String): Single<Optional<Pair<Camera, Identity>>> {
        val identity = discoveryService.cameraIdentityByHost(host)
        // A fresh, unconnected Camera is paired with the identity only when the discovery cache
        // knows the host. Otherwise the result is empty.
        val camera = Camera()
        identity?.identity?.run {
            return Single.just(Optional.of(Pair(camera, this)))
        }
        return Single.just(Optional.empty())
    }

    /**
     * This is called by SDK to inform that the underlying system
     * has lost connection to the camera.
     */
    override fun onDisconnected(errorCode: ErrorCode?) {
        // Does nothing if connect has never set a callback.
        disconnectCallback?.let { it.invoke(errorCode) }
    }
}
