/*
 * Streams the current list of network cameras while discovery runs, starting the heartbeat service
 * first when it is not already running. cameraList maps deviceId to identity in insertion order
 * and is shared with CameraDiscoveryEventListener, which adds and removes entries and emits
 * snapshots of the list. startDiscovery sets the discovering flag and stopDiscovery clears it.
 * takeWhile then ends the stream at the next list emitted after the stop.
 */
package com.zentetor.supportlib.thermalsdk.provider

import com.zentetor.supportlib.service.NetworkDeviceHeartbeatService
import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraIdentity
import com.zentetor.supportlib.thermalsdk.service.NetworkCameraDiscoveryService
import com.zentetor.thermalsdk.live.CommunicationInterface
import com.zentetor.thermalsdk.live.discovery.DiscoveryFactory
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
* Provides Flir NetworkCamera related information.
*/
class NetworkCameraDiscoveryProvider @Inject constructor(
    @JvmField val heartbeatService: NetworkDeviceHeartbeatService,
    private val disposables: CompositeDisposable
) : NetworkCameraDiscoveryService {
   companion object {
      internal const val logTag = "NetworkCameraDiscoveryProvider"
   }

   // Map deviceId to CameraIdentity
   internal val cameraList =
         linkedMapOf<String, CameraIdentity>()

   /**
    * DiscoveryFactory.getInstance is first called when scan or stop needs it.
    */
   private val discoveryFactory = lazy { DiscoveryFactory.getInstance() }
   private var discovering = false

   /**
    * Returns the first deviceId key, in insertion order, that contains host as a substring.
    */
   override fun cameraIdentityByHost(host: String): CameraIdentity? =
         cameraList.keys.firstOrNull { it.contains(host) }?.let { cameraList[it] }

   override fun startDiscovery(
         listener: NetworkCameraDiscoveryService.NetworkCameraDiscoveryListener,
         stopAfterMs: Long?
   ): Observable<List<CameraIdentity>> {
      // The flag is set when this method is called, not when the stream is subscribed.
      discovering = true

      // The scan is only created after the heartbeat service reports it has started, or after it
      // has been started here.
      return heartbeatService.isStarted()
            .flatMapCompletable { isStarted ->
               if (isStarted) {
                  Completable.complete()
               } else {
                  heartbeatService.start()
               }
            }
            .andThen(
                  Observable.create<List<CameraIdentity>> { emitter ->
                     discoveryFactory.value.scan(
                           CameraDiscoveryEventListener(
                                 this,
                                 emitter,
                                 listener
                           ),
                           CommunicationInterface.NETWORK
                     )
                  }.takeWhile { discovering }
                        .doOnSubscribe { listener.discoveryStarted() }
                        .doOnDispose { listener.discoveryStopped() }
            )
   }

   override fun stopDiscovery() {
      // takeWhile checks the flag only when a list arrives, so subscribers see completion at the
      // next emission after this call, not immediately.
      discoveryFactory.value.stop()
      discovering = false
   }

   class PermissionNotGrantedException : Exception()
}
