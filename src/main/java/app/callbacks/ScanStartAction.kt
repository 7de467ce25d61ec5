/*
 * Starts a camera scan after a permission answer. When permission is granted, it scans the given
 * interfaces with a full listener and also starts a single location update. When it is denied, it
 * scans USB only, and the listener gets false as its last flag.
 */
package app.callbacks

import com.zentetor.supportlib.thermalsdk.provider.CameraDiscoverProvider
import com.zentetor.thermalsdk.live.CommunicationInterface
import io.reactivex.ObservableEmitter
import kotlinx.coroutines.launch

class ScanStartAction(private val provider: CameraDiscoverProvider,
                      private val emitter: ObservableEmitter<Any>,
                      private val onNetwork: Boolean,
                      private val onUsb: Boolean,
                      private val interfaces: ArrayList<CommunicationInterface>) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            val discoveryListener = provider.getDiscoveryListener(
                emitter,
                onNetwork,
                onUsb,
                true
            )

            provider.scanService.startScan(
                discoveryListener,
                interfaces.toTypedArray()
            )
            // compareAndSet lets only one updateLocations job run at a time. The flag is cleared
            // when the job completes, fails or is cancelled, and cleared at once if there is no
            // scope to launch in.
            if (provider.discovering.compareAndSet(false, true)) {
                val job = provider.lifecycleScope?.launch {
                    provider.updateLocations()
                }
                if (job == null) {
                    provider.discovering.set(false)
                }
                job?.invokeOnCompletion {
                    provider.discovering.set(false)
                }
            }
        } else {
            // Without permission, the passed interfaces are ignored and only USB is scanned.
            val list = CameraDiscoverProvider.buildCommInterfaceList(
                network = false,
                usb = true,
                bluetooth = false
            )
            provider.scanService.startScan(
                provider.getDiscoveryListener(
                    emitter,
                    onNetwork,
                    onUsb,
                    false
                ),
                list.toTypedArray()
            )
        }
    }
}
