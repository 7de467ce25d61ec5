/*
 * Reports the device's network type and reachability from ConnectivityManager, and pushes
 * connection changes to registered listeners. Once registerInternetConnectionListener has asked
 * the system for internet-capable Wi-Fi or cellular networks, its callback sets
 * connectionChangePending in onAvailable. The next onCapabilitiesChanged turns that flag into one
 * onConnectionChanged call per listener, and onLost reports false for both transports.
 * getConnectionType and hasInternetConnectivity read the active network on every call and keep no
 * state. forceMobileDataInternetConnection binds the whole process to a cellular network once one
 * becomes available.
 */
package com.zentetor.onelib.provider

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.core.content.ContextCompat
import com.zentetor.onelib.service.InternetConnectionService
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject

class InternetConnectionProvider @Inject constructor(private val context: Context) :
    InternetConnectionService {

    /**
     * Copy-on-write, so the network callbacks, which run on a system callback thread, iterate over
     * a snapshot while listeners are added or removed elsewhere.
     */
    private val listeners = CopyOnWriteArrayList<InternetConnectionListener>()
    /**
     * Set by onAvailable and cleared by the first onCapabilitiesChanged after it, so a newly
     * available network produces a single notification even though capability updates keep
     * arriving. One flag serves every network and every callback registered by this provider.
     */
    private var connectionChangePending = false

    override fun addInternetConnectionListener(internetConnectionListener: InternetConnectionListener) {
        // The contains check keeps a listener from being stored twice, so it is never notified
        // twice for one change.
        if (!listeners.contains(internetConnectionListener)) {
            listeners.add(internetConnectionListener)
        }
    }

    override fun forceMobileDataInternetConnection() {

        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                // Binding routes every new socket of this process over this cellular network, even
                // when Wi-Fi is the default; the callback stays registered, so a later cellular
                // network is bound the same way.
                connectivityManager.bindProcessToNetwork(network)
            }
        }

        connectivityManager.requestNetwork(
            NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build(), networkCallback
        )
    }

    /**
     * Wi-Fi is tested first, so a network carrying both Wi-Fi and cellular transports reports
     * WIFI; no active network, or one on any other transport such as ethernet, gives null.
     */
    override fun getConnectionType(canUseMobileData: Boolean): InternetConnectionService.ConnectionType? {

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)

        if (networkCapabilities != null) {
            return when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> InternetConnectionService.ConnectionType.WIFI
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> InternetConnectionService.ConnectionType.MOBILE_DATA
                else -> null
            }
        }
        return null
    }

    /**
     * Judged by transport alone: cellular is tested first, so a network with both cellular and
     * Wi-Fi answers canUseMobileData. Wi-Fi and ethernet answer true; any other transport, or no
     * active network, answers false. For example, on cellular with canUseMobileData false the
     * result is false.
     */
    override fun hasInternetConnectivity(canUseMobileData: Boolean): Boolean {

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)

        if (networkCapabilities != null) {
            return when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> canUseMobileData
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                else -> false
            }
        }
        return false
    }

    override fun registerInternetConnectionListener() {

        val networkCallback = object : ConnectivityManager.NetworkCallback() {

            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                connectionChangePending = true
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                super.onCapabilitiesChanged(network, networkCapabilities)

                // Both values only record which transport the updated network has; they are passed
                // on as the Wi-Fi and cellular arguments.
                val cellularWantedAndConnected =
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                val wifiWantedAndConnected =
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)

                // The flag is cleared before the listeners run, so further capability updates for
                // the same network notify nothing.
                if (connectionChangePending) {
                    connectionChangePending = false
                    listeners.forEach {
                        it.onConnectionChanged(
                            wifiWantedAndConnected,
                            cellularWantedAndConnected
                        )
                    }
                }
            }

            override fun onLost(network: Network) {
                super.onLost(network)

                // Because the flag is set and tested at once, every lost network notifies all
                // listeners with false for both transports. It leaves the flag cleared, so later
                // capability updates stay silent until onAvailable runs again.
                connectionChangePending = true

                if (connectionChangePending) {
                    connectionChangePending = false
                    listeners.forEach {
                        it.onConnectionChanged(
                            false,
                            false
                        )
                    }
                }
            }
        }

        // Several transport types in one request match a network that has any of them, while the
        // internet capability is required in every case.
        val networkRequest =
            NetworkRequest.Builder()                                   // build request which lets us listen to the next changes
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)   // we want to be notified if internet capability changes
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)         // we want to be notified about wifi connection / disconnection
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)     // we want to be notified about cellular connection / disconnection
                .build()

        // Each call registers a further callback that shares connectionChangePending with the
        // earlier ones; a null ConnectivityManager skips the registration without any error.
        ContextCompat.getSystemService(
            context,
            ConnectivityManager::class.java
        )                          // call system service to get access to the connectivityManager APIs
            ?.requestNetwork(networkRequest, networkCallback)                             // register and define listener which will do our magic
    }

    override fun removeInternetConnectionListener(internetConnectionListener: InternetConnectionListener) {
        listeners.remove(internetConnectionListener)
    }

}
