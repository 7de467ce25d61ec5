package com.zentetor.supportlib.thermalsdk.provider

import android.net.InetAddresses
import android.util.Log
import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraIdentity
import com.zentetor.supportlib.thermalsdk.service.NetworkCameraDiscoveryService
import com.zentetor.thermalsdk.ErrorCode
import com.zentetor.thermalsdk.live.CommunicationInterface
import com.zentetor.thermalsdk.live.Identity
import com.zentetor.thermalsdk.live.discovery.DiscoveredCamera
import com.zentetor.thermalsdk.live.discovery.DiscoveryEventListener
import io.reactivex.ObservableEmitter
import java.net.Inet4Address

/**
 * Feeds SDK discovery callbacks into the provider's cameraList and pushes the whole list through
 * the emitter after each found or lost event.
 */
class CameraDiscoveryEventListener(
    private val discoveryProvider: NetworkCameraDiscoveryProvider,
    private val emitter: ObservableEmitter<List<CameraIdentity>>,
    private val listener: NetworkCameraDiscoveryService.NetworkCameraDiscoveryListener
) : DiscoveryEventListener {
    /**
     * Triggered when a camera is discovered.
     *
     * @param discoveredCamera The discovered camera
     */
    override fun onCameraFound(discoveredCamera: DiscoveredCamera?) {
        // A null camera or identity is ignored and nothing is emitted.
        discoveredCamera?.identity?.let { identity ->
            val isIpv4Network =
                identity.ipSettings?.let { InetAddresses.parseNumericAddress(it.ipAddress) } is Inet4Address

            discoveryProvider.run {
                // Cameras without IP settings or with a non-IPv4 address are never added. An entry
                // already present is kept, and a later report does not replace it.
                if (isIpv4Network && !cameraList.containsKey(identity.deviceId)) {
                    cameraList[identity.deviceId] = CameraIdentity(DiscoveredCamera(identity))
                    Log.d(
                        NetworkCameraDiscoveryProvider.logTag,
                        "Found network camera (${identity.deviceId}). Emitting new/updated device list (${cameraList.values.toList()
                            .map { it.deviceId }.joinToString(",")})"
                    )
                } else {
                    Log.d(NetworkCameraDiscoveryProvider.logTag, "No new network camera found. (${identity.deviceId}) already exist.")
                }
                // The full list is emitted even when nothing changed, so subscribers get a list on
                // every found event.
                emitter.onNext(cameraList.values.toList())
            }
        }
    }

    /**
     * Triggered when a discovered camera has been lost.
     *
     * @param identity The {@link Identity} previously associated with the camera.
     */
    override fun onCameraLost(identity: Identity) {
        // Losing an unknown camera still emits the unchanged list.
        discoveryProvider.run {
            if (cameraList.containsKey(identity.deviceId)) {
                cameraList.remove(identity.deviceId)
                Log.d(
                    NetworkCameraDiscoveryProvider.logTag,
                    "Network camera lost (${identity.deviceId}. Emitting updated device list (${cameraList.values.toList()
                        .map { it.deviceId }.joinToString(",")})"
                )
            }
            emitter.onNext(cameraList.values.toList())
        }
    }

    /**
     * Triggered when an error occurs during discovery.
     *
     * @param commInterface Communication interface on which the event occurred.
     * @param errorCode the SDK Error Code of the encountered problem.
     */
    override fun onDiscoveryError(commInterface: CommunicationInterface?, errorCode: ErrorCode?) {
        val message =
            "Error in Discovery: ${commInterface?.name}, errorCode: ${errorCode?.code}:${errorCode?.message}."
        // Errors go to the listener, not the emitter, so the list stream stays open.
        listener.onError(java.lang.RuntimeException(message))
    }

    /**
     * Triggered when discovery has stopped.
     *
     * @param communicationInterface Communication Interface for which discovery was stopped.
     */
    override fun onDiscoveryFinished(communicationInterface: CommunicationInterface?) {
        Log.d(NetworkCameraDiscoveryProvider.logTag, "Network camera discovering stopped")
        // This does not complete the emitter. Disposal also calls discoveryStopped, so the
        // listener may hear it twice.
        listener.discoveryStopped()
    }
}
