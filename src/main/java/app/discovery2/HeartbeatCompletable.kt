/*
 * Runs one of two network camera discovery steps as a Completable source, chosen by kind: kind 0
 * stops discovery and kind 1 starts it. Neither branch completes the emitter itself; each stores a
 * HeartbeatToggleCallback holding the emitter on the provider before calling NsdManager, and only
 * thrown exceptions reach the emitter directly.
 */
package app.discovery2

import android.net.nsd.NsdManager
import com.zentetor.supportlib.provider.NetworkDeviceHeartbeatProvider
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

class HeartbeatCompletable(
    private val provider: NetworkDeviceHeartbeatProvider,
    private val kind: Int
) : CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        when (kind) {
            // Stops service discovery and releases the multicast lock.
            0 -> {
                try {
                    provider.disposables.clear()
                    // The provider is the discovery listener passed to stopServiceDiscovery, so
                    // this callback is set before the stop call.
                    provider.discoveryStoppedCallback =
                        HeartbeatToggleCallback(provider, emitter, 1)
                    provider.nsdManager?.stopServiceDiscovery(provider)
                    provider.multicastLock?.release()
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }
            // Acquires a multicast lock and starts service discovery.
            else -> {
                // Holds only a lock this attempt acquired, so the catch block knows whether there
                // is anything to undo; previousLock is what the provider pointed to before.
                var acquiredLock: android.net.wifi.WifiManager.MulticastLock? = null
                val previousLock = provider.multicastLock
                try {
                    provider.discoveryStartedCallback =
                        HeartbeatToggleCallback(provider, emitter, 0)
                    val context = provider.application
                    val wifiManager = context.getSystemService("wifi") as android.net.wifi.WifiManager
                    val createdMulticastLock = wifiManager.createMulticastLock("multicastLock")
                    // With reference counting on, every acquire needs its own release before the
                    // lock is freed.
                    createdMulticastLock.setReferenceCounted(true)
                    createdMulticastLock.acquire()
                    acquiredLock = createdMulticastLock
                    provider.multicastLock = createdMulticastLock
                    val nsdManager = context.getSystemService("servicediscovery") as NsdManager
                    // Protocol 1 is DNS-SD; nsdManager is stored only after this call returns, so
                    // a throwing call leaves provider.nsdManager unchanged.
                    nsdManager.discoverServices("_flir-ircam._tcp", 1, provider)
                    provider.nsdManager = nsdManager
                } catch (e: Exception) {
                    // A lock acquired by this attempt is released so a failed start holds nothing.
                    acquiredLock?.let {
                        it.release()
                        // Puts back the provider's earlier lock reference, so a failed start
                        // doesn't leave a released lock in place.
                        provider.multicastLock = previousLock
                    }
                    emitter.onError(e)
                }
            }
        }
    }
}
