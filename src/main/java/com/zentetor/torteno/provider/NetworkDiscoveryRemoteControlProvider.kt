package com.zentetor.torteno.provider

import android.app.Application
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.util.Log
import java.util.Collections
import com.zentetor.torteno.helper.NsdResolveListener
import com.zentetor.torteno.service.DeviceRemoteControlConfig
import com.zentetor.torteno.service.NetworkDiscoveryRemoteControlService
import com.zentetor.torteno.service.RemoteControlServiceListener
import kotlin.concurrent.thread

/**
 * Example of a use case we would like to solve
 *    - Android tries to resolve an already pending resolution. It fails with FAILURE_ALREADY_ACTIVE (3). We then automatically try again with a delay of 300ms. It is then successful.
 *
 *
 * This method uses NSD discovery Managers discovery service to search for a host service of type "_flir-remctl._tcp"
 *
 */
class NetworkDiscoveryRemoteControlProvider(val application: Application): NetworkDiscoveryRemoteControlService {

    companion object {
        @JvmField
        val TAG = NetworkDiscoveryRemoteControlProvider::class.simpleName
    }


    private var remoteControlListener: RemoteControlServiceListener? = null
    @JvmField
    var nsdManager: NsdManager? = null
    /**
     * Keyed by service name so the delayed retry can look up the latest info for that name.
     */
    private val discoveredServices = Collections.synchronizedMap(mutableMapOf<String, NsdServiceInfo>())

    /**
     * discoveryListener listen for network discovery service updates.
     * When a good service is found it starts resolving to collect the properties of the discovered service.
     */
    private val discoveryListener = object : NsdManager.DiscoveryListener {

        override fun onDiscoveryStarted(regType: String?) {
            Log.d(TAG, "--onDiscoveryStarted $regType ")
        }

        override fun onServiceFound(service: NsdServiceInfo?) {
            service?.let {
                Log.d(TAG, "Service (REMCTL) discovery success: $service")
                resolveService(service)
            }
        }

        override fun onServiceLost(service: NsdServiceInfo?) {
            Log.d(TAG, "onServiceLost ${service?.serviceType} ")
        }

        override fun onDiscoveryStopped(serviceType: String?) {
            Log.d(TAG, "--onDiscoveryStopped $serviceType ")
        }

        override fun onStartDiscoveryFailed(serviceType: String?, errorCode: Int) {
            Log.d(TAG, "--onStartDiscoveryFailed $serviceType $errorCode")
        }

        override fun onStopDiscoveryFailed(serviceType: String?, errorCode: Int) {
            Log.d(TAG, "--onStopDiscoveryFailed $serviceType $errorCode")
        }
    }

    /**
     * On FAILURE_ALREADY_ACTIVE the retry waits 300 ms and then goes through resolveService, which
     * waits another 200 ms, so it is about 500 ms later. Other error codes are only logged.
     */
    private fun onResolvingFailure(serviceName: String, errorCode: Int) {
        if (errorCode == NsdManager.FAILURE_ALREADY_ACTIVE) {
            Log.e(TAG, "Resolving already in progress: $serviceName $errorCode")
            thread {
                Thread.sleep(300)
                discoveredServices[serviceName]?.let { resolveService(it) }
            }
        } else {
            Log.e(TAG, "onResolvingFailure: $serviceName $errorCode")
        }
    }

    fun onResolvingSuccessful(serviceName: String, resolvedService: NsdResolveListener.ResolvedService) {
        val host = resolvedService.host
        val port = resolvedService.port
        Log.d(TAG, "REMCTL Resolve Succeeded. $serviceName ($host:$port)")
        // Throws if the resolved result carries no NsdServiceInfo or service name.
        val nsdServiceInfo = resolvedService.nsdServiceInfo!!
        // Later uses read the resolved info's name, not the parameter.
        val resolvedServiceName = nsdServiceInfo.serviceName!!

        val attributes = nsdServiceInfo.attributes
        // Without TXT records the listener is never notified about this service.
        if (!attributes.isNullOrEmpty()) {
            val txtRecords = mutableMapOf<String, String>()

            attributes.forEach { (key, value) ->
                val text = buildString {
                    // Each nonzero byte becomes one char and zero bytes are dropped, e.g. bytes
                    // 0x38 0x34 0x34 0x33 give "8443".
                    value.forEach { byte ->
                        if (byte.toInt() != 0) {
                            append(byte.toInt().toChar())
                        }
                    }
                }
                txtRecords[key] = text
                Log.d(TAG,"-.-.-.- TXT Data for ${nsdServiceInfo.serviceName}: Key=$key, Value=$text")
            }

            val deviceRemoteControlConfig = DeviceRemoteControlConfig(
                deviceId = nsdServiceInfo.serviceName,
                ip = nsdServiceInfo.host.hostName,
                port = nsdServiceInfo.port,
                sslPort = txtRecords["sslport"]?.let {
                    txtRecords["sslport"] = it
                    it.toIntOrNull()
                } ?: 0,
                firewallOn = txtRecords["enabled"] == "false",
                cameraRemCtlVersion = txtRecords["version"] ?: ""
            )
            remoteControlListener?.foundRemoteControlService(deviceRemoteControlConfig)

        } else {
            Log.d(TAG,"No TXT records available for $resolvedServiceName")
        }
    }


    private fun resolveService(service: NsdServiceInfo) {
        // Stored before resolving so onResolvingFailure can find it again by name.
        discoveredServices[service.serviceName] = service

        val resolveListener = NsdResolveListener(
            service.serviceName,
            onSuccess = ::onResolvingSuccessful,
            onFailure = ::onResolvingFailure
        )

        // nsdManager is read after the sleep, so if stop() ran in between, nothing is resolved.
        thread {
            // Sleep is added as a precaution to avoid resolving twice at the same time (-> onResolvingFailure)
            Thread.sleep(200)
            nsdManager?.resolveService(service, resolveListener)
        }
    }

    /**
     * Start searching for the service
     */
    override fun start(remoteControlServiceListener: RemoteControlServiceListener) {
        remoteControlListener = remoteControlServiceListener

        // Reused across start calls; stop() clears it, so the next start fetches it again.
        if (nsdManager == null) {
            nsdManager = application.getSystemService(Application.NSD_SERVICE) as NsdManager
        }

        nsdManager?.discoverServices("_flir-remctl._tcp", NsdManager.PROTOCOL_DNS_SD, discoveryListener)
    }

    /**
     * Stop searching for the services
     */
    override fun stop() {
        // Cleared first so resolves finishing after stop deliver nothing.
        remoteControlListener = null
        nsdManager?.stopServiceDiscovery(discoveryListener)
        nsdManager = null
    }
}
