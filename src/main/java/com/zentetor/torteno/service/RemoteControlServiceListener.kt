package com.zentetor.torteno.service

/**
 * Receives the config of each camera found, including its IP and ports.
 */
interface RemoteControlServiceListener {

    /**
     * Callback with the Remote Control config for a camera found
     */
    fun foundRemoteControlService(deviceRemoteControlConfig: DeviceRemoteControlConfig)
}
