package app.callbacks

import io.reactivex.ObservableEmitter

/**
 * Holds the emitter a discovery listener reports to and the transports it was started for.
 */
data class DiscoveryListenerData (
    val scanSubscriber: ObservableEmitter<Any>,
    val onNetwork: Boolean,
    val onUsb: Boolean,
    val onBluetooth: Boolean
)
