/*
 * Starts and stops camera discovery through the shared DiscoveryFactory instance, which the
 * provider gets once when it is created. Callers begin with startScan, can check isDiscovering,
 * and end with stopScan.
 */
package com.zentetor.supportlib.thermalsdk.provider

import com.zentetor.supportlib.thermalsdk.service.CameraScanService
import com.zentetor.thermalsdk.live.CommunicationInterface
import com.zentetor.thermalsdk.live.discovery.DiscoveryEventListener
import com.zentetor.thermalsdk.live.discovery.DiscoveryFactory
import javax.inject.Inject

class CameraScanProvider @Inject constructor(): CameraScanService {
    private val discoveryFactory: DiscoveryFactory = DiscoveryFactory.getInstance()

    override fun isDiscovering(): Boolean = discoveryFactory.isDiscovering()

    override fun startScan(
        discoveryEventListener: DiscoveryEventListener,
        communicationInterfaces: Array<CommunicationInterface>
    ) {
        // The spread operator passes the array as varargs, so an empty array passes no interfaces
        // to scan.
        discoveryFactory.scan(discoveryEventListener, *communicationInterfaces)
    }

    override fun stopScan() {
        // Without this guard, stop would be called even when no scan is running. With it, calling
        // stopScan while idle does nothing.
        if (discoveryFactory.isDiscovering()) {
            discoveryFactory.stop()
        }
    }
}
