package com.zentetor.torteno.service

import java.io.IOException

/**
 * Connect, send and disconnect are suspend functions and must run inside a coroutine; connect and
 * send may throw IOException.
 */
interface CameraRemoteHardwareControlService {

    /**
     * Check if there is a certificate available for remote hardware camera control
     */
    fun doesCertificateExist() : Boolean

    /**
     * Start a connection to the camera with the provided configuration (IP per example)
     */
    @Throws(IOException::class)
    suspend fun connect(remoteControlConfig: DeviceRemoteControlConfig): Boolean

    /**
     * Returns if we're connected
     */
    fun isConnected() : Boolean

    /**
     * Disconnect from the camera
     */
    suspend fun disconnect()

    /**
     * Send a remote command
     */
    @Throws(IOException::class)
    suspend fun send(remoteCommand: RemoteHardwareCommand)
}
