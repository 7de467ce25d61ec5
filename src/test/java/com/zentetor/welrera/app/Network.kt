/*
 * `network()` sets the shadowed active network's capabilities to Wi-Fi, or to no transport at all.
 */
package com.zentetor.welrera.app

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The phone's network: Wi-Fi, or none. */
fun network(wifi: Boolean) {
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    // A fresh capabilities object has no transports, which stands for no network.
    val capabilities = ShadowNetworkCapabilities.newInstance()
    if (wifi) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
}
