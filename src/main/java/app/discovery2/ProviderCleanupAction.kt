/*
 * An RxJava Action whose three untyped arguments are cast according to kind, so a caller must pass
 * the matching types or run throws ClassCastException. Kind 0 removes a polled camera from the
 * heartbeat provider's endpoints and destroys it; kind 1 starts a camera scan; any other kind
 * flushes a file import tracker's failed responses. The object holds no state of its own beyond
 * these constructor values.
 */
package app.discovery2

import com.zentetor.supportlib.model.ReachableNetworkCamera
import com.zentetor.supportlib.provider.NetworkDeviceHeartbeatProvider
import com.zentetor.supportlib.thermalsdk.model.CameraImportResponse
import com.zentetor.supportlib.thermalsdk.provider.CameraDiscoverProvider
import com.zentetor.supportlib.thermalsdk.provider.FileImportTrackerProvider
import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraIdentity
import com.zentetor.thermalsdk.live.CommunicationInterface
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Action

class ProviderCleanupAction(
    private val target: Any?,
    private val second: Any?,
    private val kind: Int,
    private val third: Any?
) : Action {
    override fun run() {
        when (kind) {
            0 -> {
                val provider = target as NetworkDeviceHeartbeatProvider
                val key = second as String
                val camera = third as ReachableNetworkCamera
                // The endpoint entry is removed by its key before the camera is destroyed.
                provider.pollingEndpoints.remove(key)
                camera.destroy()
            }
            1 -> {
                val provider = target as CameraDiscoverProvider
                @Suppress("UNCHECKED_CAST")
                val emitter = second as ObservableEmitter<java.util.ArrayList<CameraIdentity>>
                @Suppress("UNCHECKED_CAST")
                val communicationInterfaces = third as java.util.ArrayList<CommunicationInterface>
                // Kind 1 starts a scan instead of cleaning up, reusing the emitter and
                // communication interface list.
                provider.startScan(emitter, communicationInterfaces)
            }
            // Reports pending responses and stops tracking unless already disposed.
            else -> {
                val provider = target as FileImportTrackerProvider
                @Suppress("UNCHECKED_CAST")
                val onComplete = second as () -> Unit
                @Suppress("UNCHECKED_CAST")
                val onResponse = third as (CameraImportResponse) -> Unit
                // The !! needs the timer to be set before this action runs; a null timerDisposable
                // throws NullPointerException.
                val disposable = provider.timerDisposable!!
                if (!disposable.isDisposed()) {
                    // Each failed response goes to onResponse in list order, and all of them are
                    // delivered before notifyImportStopped and onComplete run.
                    for (response in provider.failedResponses) {
                        onResponse.invoke(response)
                    }
                    provider.notifyImportStopped()
                    onComplete.invoke()
                }
            }
        }
    }
}
