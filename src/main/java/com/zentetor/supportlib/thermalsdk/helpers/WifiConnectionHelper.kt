/*
 * Gathers the Wi-Fi helpers: a static check of whether Wi-Fi is on, a connectivity manager fetched
 * on first use, and a publish method that wraps a message and a status into a StatusInfo for the
 * listener given at construction.
 */
package com.zentetor.supportlib.thermalsdk.helpers

import android.content.Context
import android.net.ConnectivityManager
import com.zentetor.supportlib.thermalsdk.Constants

/**
 * Holds the connectivity manager that [WifiNetworkCallback] binds the process to, and hands the
 * callback's Wi-Fi status reports on to a [WifiConnectionStatusListener].
 */
class WifiConnectionHelper(
    context: Context,
    private val listener: WifiConnectionStatusListener
) {

    companion object {
        fun isWifiEnabled(context: Context): Boolean {
            return Constants.getWifiManager(context).isWifiEnabled
        }
    }

    enum class ConnectionInfoStatus {
        SUCCESS, ERROR, LOST
    }

    class StatusInfo(val message: String, val status: ConnectionInfoStatus)

    interface WifiConnectionStatusListener {
        fun publishWifiConnectionStatus(statusInfo: StatusInfo)
    }

    /**
     * The lazy delegate runs ContextServiceProvider only on the first getConnectivityManager call
     * and reuses that same manager afterwards.
     */
    @Suppress("UNCHECKED_CAST")
    private val connectivityManager: Lazy<ConnectivityManager> =
        lazy(ContextServiceProvider(context, 0) as () -> ConnectivityManager)

    fun getConnectivityManager(): ConnectivityManager {
        return connectivityManager.value
    }

    fun publishWifiStatus(message: String, status: ConnectionInfoStatus) {
        listener.publishWifiConnectionStatus(StatusInfo(message, status))
    }
}
