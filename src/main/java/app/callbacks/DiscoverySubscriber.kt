/*
 * Serves as the subscribe body for both a Completable and an Observable used in network camera
 * discovery. The Completable side starts the heartbeat service on the computation scheduler and
 * observes it on the main thread. Errors are handed to the listener and then dropped. Disposing it
 * runs StopDiscoveryAction. The Observable side resets the camera list, stops any running scan and
 * starts a new network scan. Each result is passed to DiscoveryScanListener, which holds the
 * emitter.
 */
package app.callbacks

import android.util.Log
import androidx.room.c_2
import com.zentetor.supportlib.thermalsdk.provider.NetworkCameraDiscoveryProvider
import com.zentetor.supportlib.thermalsdk.service.NetworkCameraDiscoveryService
import com.zentetor.thermalsdk.live.CommunicationInterface
import app.discovery2.StopDiscoveryAction
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DiscoverySubscriber(private val provider: NetworkCameraDiscoveryProvider,
                          private val listener: NetworkCameraDiscoveryService.NetworkCameraDiscoveryListener
):
    ObservableOnSubscribe<Any>,
    CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        Log.d(NetworkCameraDiscoveryProvider.logTag, "Starting NetworkDeviceHeartbeatService")
        val prvdr = provider as NetworkCameraDiscoveryProvider
        // Keeping the subscription in the provider's disposables is what lets a later dispose run
        // StopDiscoveryAction.
        prvdr.disposables.add(
            prvdr.heartbeatService.start()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                // Errors are reported to the listener, then swallowed
                .doOnError(NetworkDiscoveryAdapter(listener, 0))
                .onErrorComplete()
                .doOnSubscribe(c_2(emitter, 13))
                .doOnDispose(StopDiscoveryAction(prvdr, 3))
                .subscribe()
        )

    }

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        try {
            val prvdr = provider as NetworkCameraDiscoveryProvider
            val value = prvdr.discoveryFactory.value
            // Clearing first keeps cameras from an earlier scan out of the new results.
            prvdr.cameraList.clear()
            // The running scan is stopped before a new one starts on the same discovery object.
            value.stop()

            // For each camera found
                value.scan(
                    DiscoveryScanListener(prvdr, emitter, listener),
                    CommunicationInterface.NETWORK
                )
       } catch (ex: RuntimeException) {
            // The exception is printed and passed to the emitter as an error.
            ex.printStackTrace()
            // Only RuntimeException is caught. tryOnError does not throw when the emitter is
            // already disposed.
            emitter.tryOnError(ex)
        }
    }
}
