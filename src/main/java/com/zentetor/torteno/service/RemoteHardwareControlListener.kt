package com.zentetor.torteno.service

/**
 * Connection and disconnection arrive as separate callbacks that take no arguments.
 */
interface RemoteHardwareControlListener {

    /**
     * Callback fired when the Remote Hardware Control connected
     */
    fun onRemoteHardwareConnection()

    /**
     * Callback fired when the Remote Hardware Control disconnected
     */
    fun onRemoteHardwareDisconnection()
}
