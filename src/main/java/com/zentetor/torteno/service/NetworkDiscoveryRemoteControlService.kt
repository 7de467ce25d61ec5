package com.zentetor.torteno.service

/**
 * Services that are found are reported through the listener passed to start, not returned.
 */
interface NetworkDiscoveryRemoteControlService {

    /**
     * Start the discovery service
     *
     * @param remoteControlServiceListener - Interface to listen when a remote control service was found
     */
    fun start(remoteControlServiceListener: RemoteControlServiceListener)


    /**
     * Stop the discovery service.
     */
    fun stop()
}
