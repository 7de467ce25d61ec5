/*
 * Watches network connectivity for listeners, added and removed by reference; the type and
 * connectivity queries take canUseMobileData, so each caller chooses whether a mobile-data link
 * counts.
 */
package com.zentetor.onelib.service

import com.zentetor.onelib.provider.InternetConnectionListener

/**
 * Network state for the cloud and firmware screens; InternetConnectionProvider implements it.
 */
interface InternetConnectionService {

    enum class ConnectionType {
        WIFI,
        MOBILE_DATA
    }

    fun addInternetConnectionListener(internetConnectionListener: InternetConnectionListener)

    fun removeInternetConnectionListener(internetConnectionListener: InternetConnectionListener)

    fun forceMobileDataInternetConnection()

    fun getConnectionType(canUseMobileData: Boolean): ConnectionType?

    fun hasInternetConnectivity(canUseMobileData: Boolean): Boolean

    fun registerInternetConnectionListener()
}
