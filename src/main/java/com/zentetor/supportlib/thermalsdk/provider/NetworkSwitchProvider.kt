/*
 * Network helpers for checking whether the device's Wi-Fi hotspot is on, choosing a network by
 * type, and switching between Wi-Fi-only and mobile-only data. The hotspot check first calls
 * WifiManager's isWifiApEnabled by reflection. If that fails, it scans the network interfaces for
 * a fixed address. Switching is done by NetworkSwitchSubscriber, which receives this service.
 * sendNext and sendError each end an emitter with a single result.
 */
package com.zentetor.supportlib.thermalsdk.provider

import android.net.ConnectivityManager
import android.net.Network
import android.net.wifi.WifiManager
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.zentetor.supportlib.thermalsdk.Constants
import com.zentetor.supportlib.thermalsdk.service.NetworkSwitchService

import app.callbacks.NetworkSwitchSubscriber

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

import java.net.NetworkInterface
import java.net.SocketException

import javax.inject.Inject

class NetworkSwitchProvider @Inject constructor() : NetworkSwitchService {

    /**
     * Gets the WifiManager for the activity through Constants, then uses the reflective check
     * below.
     */
    override fun isHotspotRunning(activity: AppCompatActivity): Boolean {
        val wifiManager = Constants.getWifiManager(activity)
        return isHotspotRunning(wifiManager)
    }

    /**
     * Every failure falls back to the interface scan: a missing method, an access error, or a null
     * or non-Boolean result that breaks the cast.
     */
    override fun isHotspotRunning(mWifiManager: WifiManager): Boolean {
        try {
            val method = mWifiManager.javaClass.getMethod("isWifiApEnabled")
            return method.invoke(mWifiManager) as Boolean
        } catch (e: Exception) {
            Log.i("NetworkUtils", "isWifiApEnabled failed, using fallback method")
        }
        return isHotspotRunningNameMatching()
    }

    /**
     * Example: if allNetworks lists Wi-Fi network A and then Wi-Fi network B, asking for the Wi-Fi
     * type returns B. Networks whose info is null never match, and an empty list gives null.
     */
    override fun getPrefNetwork(connectivityManager: ConnectivityManager, prefType: Int): Network? {
        var prefNetwork: Network? = null

        // The last network of the preferred type wins
        for (network in connectivityManager.allNetworks) {
            val networkInfo = connectivityManager.getNetworkInfo(network)
            if (networkInfo?.type == prefType) {
                prefNetwork = network
            }
        }
        return prefNetwork
    }

    /**
     * Look for the hotspot static IP.
     * @return true if the hotspot is running
     */
    override fun isHotspotRunningNameMatching(): Boolean {
        @Suppress("TooGenericExceptionCaught")
        try {
            // getNetworkInterfaces can return null when the device has no interfaces, so the null
            // check leads straight to false.
            val ifaces = NetworkInterface.getNetworkInterfaces()
            if (ifaces != null) {
                while (ifaces.hasMoreElements()) {
                    val iface = ifaces.nextElement()

                    // Loopback, down, virtual and point-to-point interfaces are skipped; only the
                    // remaining ones are compared with the hotspot address.
                    if (!iface.isLoopback &&
                        iface.isUp &&
                        !iface.isVirtual &&
                        !iface.isPointToPoint
                    ) {
                        for (intf in iface.interfaceAddresses) {
                            // The first address equal to the hotspot IP ends the scan.
                            if (intf.address != null && intf.address.hostAddress == "192.168.1.1") {
                                Log.i("NetworkUtils", "Found hotspot network: ${iface.displayName}")
                                return true
                            }
                        }
                    }
                }
            }
        } catch (ex: SocketException) {
            Log.i("NetworkUtils", "Error finding hotspot: ${ex.message}")
        }

        // Reached when no address matches or when a SocketException stops the scan.
        return false
    }

    override fun switchConnectionToWifiOnly(activity: AppCompatActivity): Observable<String> {
        return Observable.create(
            // mode 0 switches to Wi-Fi only
            NetworkSwitchSubscriber(activity, this, 0)
        )
    }

    override fun switchToMobileOnly(activity: AppCompatActivity): Observable<String> {
        return Observable.create(
            // mode 1 switches to mobile data only
            NetworkSwitchSubscriber(activity, this, 1)
        )
    }

    /**
     * tryOnError delivers nothing if the emitter is already disposed or terminated; the onComplete
     * that follows an error is ignored because the emitter has already ended.
     */
    override fun sendError(subscriber: ObservableEmitter<String>, message: String) {
        Log.e("NetworkUtils", message)
        subscriber.tryOnError(Exception(message))
        subscriber.onComplete()
    }

    /**
     * Subscribers always get the literal "Success", and the message only goes to the log;
     * completing right away means each subscription gets exactly one value.
     */
    override fun sendNext(subscriber: ObservableEmitter<String>, message: String) {
        Log.i("NetworkUtils", message)
        subscriber.onNext("Success")
        subscriber.onComplete()
    }
}
