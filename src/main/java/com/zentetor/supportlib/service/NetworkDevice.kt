/*
 * Wraps an InetAddress as a network Device, checks reachability with InetAddress.isReachable and
 * uses the id as its string form.
 */
package com.zentetor.supportlib.service

import android.util.Log
import java.net.InetAddress
import kotlin.text.removePrefix

class NetworkDevice(id: String, host: InetAddress) : Device(DeviceType.NETWORK_DEVICE, id, host) {
    companion object {
        private val logTag = NetworkDevice::class.java.simpleName
    }

    private val host = data as InetAddress

    override fun isReachable(timeoutMs: Long?): Boolean {
        // InetAddress.toString gives "name/address", which starts with "/" when no name is known,
        // so that slash is dropped for logging.
        val hostString = host.toString().removePrefix("/")
        val timeoutToLog = timeoutMs?.toInt() ?: 30000
        try {
            Log.d(logTag, "Calling isReachable for $hostString, timeout set to $timeoutToLog ms.")
            // A null timeout means 30000 ms.
            return host.isReachable(timeoutMs?.toInt() ?: 30000)
        } catch (e: Exception) {
            Log.d(logTag, "isReachable failed for $hostString, $e")
        }

        return false
    }

    override fun toString() = id
}
