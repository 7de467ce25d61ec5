/*
 * Wi-Fi join result callback; only message is required, both flags default to false.
 */
package com.zentetor.supportlib.thermalsdk.service

interface ConnectToCamerasWifiListener {
    fun onWifiStatus(
        connectionSuccess: Boolean = false,
        message: String,
        showConnectionLostScreen: Boolean = false
    )
}
