/*
 * Turns connectivity events for a requested network into status updates on WifiConnectionHelper.
 * When the network becomes available, the whole process is bound to it, and then SUCCESS is
 * published. Loss publishes LOST, and unavailability publishes ERROR.
 */
package com.zentetor.supportlib.thermalsdk.helpers

import android.net.ConnectivityManager
import android.net.Network
import android.util.Log
import com.zentetor.supportlib.thermalsdk.helpers.WifiConnectionHelper.ConnectionInfoStatus.ERROR
import com.zentetor.supportlib.thermalsdk.helpers.WifiConnectionHelper.ConnectionInfoStatus.LOST
import com.zentetor.supportlib.thermalsdk.helpers.WifiConnectionHelper.ConnectionInfoStatus.SUCCESS

private const val TAG = "WifiConnectionHelper"

class WifiNetworkCallback(
    val helper: WifiConnectionHelper
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {

        super.onAvailable(network)

        Log.d(TAG, "onAvailable: $network")

        // Binding before publishing means anyone reacting to SUCCESS already sends process traffic
        // over this network.
        helper.getConnectivityManager().bindProcessToNetwork(network)
        helper.publishWifiStatus("Connected to WiFi.", SUCCESS)
    }

    override fun onLost(network: Network) {

        super.onLost(network)

        Log.d(TAG, "onLost: $network")

        helper.publishWifiStatus("WiFi disconnected", LOST)

    }

    /**
     * The system calls this when a network request with a timeout finds no matching network in
     * time.
     */
    override fun onUnavailable() {

        super.onUnavailable()

        Log.d(TAG, "onUnavailable: ")

        helper.publishWifiStatus("onUnavailable, not valid", ERROR)

    }

}
