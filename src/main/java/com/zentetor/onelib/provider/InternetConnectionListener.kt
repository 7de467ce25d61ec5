/*
 * A callback for network changes that reports whether Wi-Fi and mobile data are available.
 */
package com.zentetor.onelib.provider

interface InternetConnectionListener {
    fun onConnectionChanged(hasWifi: Boolean, hasMobileData: Boolean)
}
