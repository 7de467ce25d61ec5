/*
 * Bridges the network identity service to a discovery listener. startScan registers a forwarding
 * listener and starts the identity poll on the computation scheduler. stopScan disposes that poll
 * and reports the end of network discovery. Added identities reach the discovery listener as found
 * cameras, and removed ones as lost cameras. The forwarding listener removes itself from the
 * identity service when the poll is disposed.
 */
package com.zentetor.supportlib.thermalsdk.provider

import android.util.Log
import com.zentetor.torteno.service.SchedulerService
import com.zentetor.supportlib.thermalsdk.service.NetworkCameraIdentityService
import com.zentetor.supportlib.thermalsdk.service.NetworkCameraScanService
import com.zentetor.thermalsdk.live.CommunicationInterface
import com.zentetor.thermalsdk.live.Identity
import com.zentetor.thermalsdk.live.discovery.DiscoveredCamera
import com.zentetor.thermalsdk.live.discovery.DiscoveryEventListener
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class NetworkCameraScanProvider @Inject constructor(
        private val identityService: NetworkCameraIdentityService,
        private val schedulerService: SchedulerService) : NetworkCameraScanService {

    companion object {
        private const val TAG = "NetworkCameraScanService"
    }

    /**
     * Holds the poll Disposable from each startScan. clear disposes them but leaves the container
     * usable for a later scan.
     */
    private val disposables: CompositeDisposable = CompositeDisposable();

    private var discovering: Boolean = false

    private var discoveryListener: DiscoveryEventListener? = null
    private var currentNetworkCameraIdentityListener: NetworkCameraIdentityService.NetworkCameraIdentityListener? = null

    override fun isDiscovering(): Boolean = discovering

    override fun startScan(discoveryEventListener: DiscoveryEventListener, communicationInterfaces: Array<CommunicationInterface>) {
        discovering = true
        discoveryListener = discoveryEventListener
        currentNetworkCameraIdentityListener = object : NetworkCameraIdentityService.NetworkCameraIdentityListener {

            override fun onAddIdentity(identity: Identity) {
                discoveryListener?.onCameraFound(DiscoveredCamera(identity))
            }

            override fun onRemoveIdentity(identity: Identity) {
                discoveryListener?.onCameraLost(identity)
            }

            // Runs from the poll's dispose hook while the identity service holds its listener
            // lock.
            override fun onStopped() = identityService.removeListener(currentNetworkCameraIdentityListener!!)
        }
        // Registered before retrieve starts, so the first tick already includes this listener.
        identityService.addListener(currentNetworkCameraIdentityListener!!)
        disposables.add(identityService.retrieve(schedulerService.getComputationScheduler()))
        Log.d(TAG, "Scanning started")
    }

    override fun stopScan() {
        discovering = false
        // Disposing runs the poll's dispose hook on this thread. That hook calls onStopped and
        // empties the identity service's listener set before onDiscoveryFinished is sent.
        disposables.clear()
        discoveryListener?.onDiscoveryFinished(CommunicationInterface.NETWORK)
        // Needs a prior startScan, or the !! throws. If the listener already left the set through
        // onStopped, removing it again does nothing.
        identityService.removeListener(currentNetworkCameraIdentityListener!!)
        Log.d(TAG, "Scanning stopped")
    }
}
