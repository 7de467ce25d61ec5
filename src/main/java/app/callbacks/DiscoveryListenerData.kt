/*
 * Groups a discovered-camera-list emitter with the network, USB and Bluetooth flags for one scan.
 */
package app.callbacks

import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraIdentity
import io.reactivex.ObservableEmitter

data class DiscoveryListenerData (
    val scanSubscriber: ObservableEmitter<ArrayList<CameraIdentity>>,
    val onNetwork: Boolean,
    val onUsb: Boolean,
    val onBluetooth: Boolean
)
