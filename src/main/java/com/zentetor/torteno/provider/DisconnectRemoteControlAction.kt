/*
 * Closes the provider's plain and SSL sockets in turn and nulls each reference, so a repeated
 * disconnect finds nothing to close.
 */
package com.zentetor.torteno.provider

import android.util.Log

internal class DisconnectRemoteControlAction(
    private val provider: CameraRemoteHardwareControlProvider
) {

    fun disconnect() {
        Log.d(CameraRemoteHardwareControlProvider.TAG, "Disconnect remote control")

        provider.plainSocket?.close()
        provider.plainSocket = null

        provider.sslSocket?.close()
        provider.sslSocket = null
    }
}
