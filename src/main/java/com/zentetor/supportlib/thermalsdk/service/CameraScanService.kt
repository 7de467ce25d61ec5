/*
 * Declares starting a scan that feeds a DiscoveryEventListener over chosen CommunicationInterface
 * values, stopping it, and querying whether a scan is active.
 */
package com.zentetor.supportlib.thermalsdk.service

import com.zentetor.thermalsdk.live.CommunicationInterface
import com.zentetor.thermalsdk.live.discovery.DiscoveryEventListener

interface CameraScanService {
    fun startScan(
        discoveryEventListener: DiscoveryEventListener,
        communicationInterfaces: Array<CommunicationInterface>
    )

    fun stopScan()

    fun isDiscovering(): Boolean
}
