/*
 * Finds DNS-SD services of type _ilap._tcp on the local network through NsdManager, resolves each
 * one and keeps one heartbeat monitor running per resolved host and port. start requests discovery
 * and stop ends it, and the NsdManager callbacks on this class drive everything in between.
 * onServiceFound caches the service and resolves it on a new thread. A successful resolution
 * creates a ReachableNetworkCamera whose pending, present and silent events overwrite its entry in
 * heartbeatStatusMap, which the status getters read. The resolution path and stop share
 * pollingEndpoints and the disposables bag, and stop clears both once the platform confirms that
 * discovery stopped.
 */
package com.zentetor.supportlib.provider

import android.app.Application
import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.net.wifi.WifiManager
import android.util.Log
import com.zentetor.torteno.AppGlobalDisposable
import com.zentetor.torteno.helper.NsdResolveListener
import com.zentetor.supportlib.model.ReachableNetworkCamera
import com.zentetor.supportlib.service.Device
import com.zentetor.supportlib.service.NetworkDevice
import com.zentetor.supportlib.service.NetworkDeviceHeartbeatService
import com.zentetor.supportlib.service.NetworkDeviceHeartbeatStatus
import com.zentetor.supportlib.service.NetworkDeviceStatus
import com.zentetor.supportlib.service.PermissionService
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlin.concurrent.thread

/**
 * The class is its own NsdManager discovery listener, so every discovery call passes this instance
 * and all discovery callbacks arrive at the methods below.
 */
class NetworkDeviceHeartbeatProvider @Inject constructor(
    private val application: Application,
    private val permissionService: PermissionService,
    private val appGlobalDisposable: AppGlobalDisposable
) : NsdManager.DiscoveryListener, NetworkDeviceHeartbeatService {

    /**
     * Set once start has requested discovery and cleared in onDiscoveryStopped; while it is null,
     * resolveService calls are skipped.
     */
    private var nsdManager: NsdManager? = null
    private var multicastLock: WifiManager.MulticastLock? = null
    /**
     * Set by start and stop. The matching platform callback invokes each one with true or false,
     * which is how start sets the started flag and how stop finishes its Completable.
     */
    private var discoveryStartedCallback: ((Boolean) -> Unit)? = null
    private var discoveryStoppedCallback: ((Boolean) -> Unit)? = null
    private var started = false
    /**
     * Last NsdServiceInfo seen for each service name, kept so that a resolution rejected as
     * already active can be retried with the same info.
     */
    private val discoveredServices = ConcurrentHashMap<String, NsdServiceInfo>()
    val pollingEndpoints: MutableSet<String> = Collections.synchronizedSet(mutableSetOf<String>())
    private val disposables = CompositeDisposable()
    /**
     * Latest heartbeat state per camera, keyed by the ReachableNetworkCamera's string form.
     */
    private val heartbeatStatusMap = ConcurrentHashMap<String, NetworkDeviceStatus>()

    internal fun onResolvingSuccessful(serviceName: String, service: NsdResolveListener.ResolvedService) {
        val log =
            "Resolve Succeeded. $serviceName ${service.host} ${service.port}"
        Log.d(logTag, log)
        val endpointBase:String = service.host.hostAddress+"-"+service.port.toString()

        // Only the first resolution of an endpoint enters this branch; repeats from later
        // discoveries reach the else branch and only log.
        if (pollingEndpoints.add(endpointBase)) {
            val endpointName = "$serviceName@${service.host.toString().removePrefix("/")}"
            val host = service.host

            val device = NetworkDevice(endpointName, service.host)
            val reachableDevice = ReachableNetworkCamera(device)

            reachableDevice.addEventListener(object : ReachableNetworkCamera.ReachableNetworkCameraEventListener {
                override fun onPending(device: Device) {
                    // Each of the three listeners stores a new NetworkDeviceStatus under the same
                    // key, so the map holds only the most recent state for this camera.
                    heartbeatStatusMap[reachableDevice.toString()] =
                        NetworkDeviceStatus(
                            host,
                            reachableDevice.toString(),
                            NetworkDeviceHeartbeatStatus.PENDING
                        )
                    Log.d(logTag, "onPending $device")
                }

                override fun onPresent(device: Device) {
                    heartbeatStatusMap[reachableDevice.toString()] =
                        NetworkDeviceStatus(
                            host,
                            reachableDevice.toString(),
                            NetworkDeviceHeartbeatStatus.PRESENT
                        )
                    Log.d(logTag, "onPresent $device")
                }

                override fun onSilent(device: Device) {
                    heartbeatStatusMap[reachableDevice.toString()] =
                        NetworkDeviceStatus(
                            host,
                            reachableDevice.toString(),
                            NetworkDeviceHeartbeatStatus.SILENT
                        )
                    Log.d(logTag, "onSilent $device")
                }
            })

            // Disposing this subscription, through stop or through the app-wide bag, destroys the
            // camera wrapper; anything downstream of monitor runs on the computation scheduler.
            val heartbeatDisposable = reachableDevice.monitor()
                .observeOn(Schedulers.computation())
                .doOnDispose {
                    reachableDevice.destroy()
                }
                .subscribe {
                    // Freeing the key lets a later resolution of the same host and port start a
                    // new monitor.
                    pollingEndpoints.remove(endpointBase)
                }

            // The subscription is registered in two bags: clearing the local one in stop ends this
            // monitor, and the app-wide one, when present, can also end it.
            disposables.add(heartbeatDisposable)
            appGlobalDisposable.compositeDisposable?.add(heartbeatDisposable)
        } else {
            Log.d(logTag, "Already polling $serviceName")
        }
    }

    private fun onResolvingFailure(serviceName: String, errorCode: Int) {
        // FAILURE_ALREADY_ACTIVE means NsdManager is still busy with a resolution, so the cached
        // info for this name goes back through onServiceFound on a separate thread, which starts a
        // new resolve attempt; other error codes are only logged.
        when (errorCode) {
            NsdManager.FAILURE_ALREADY_ACTIVE -> {
                Log.e(
                    logTag,
                    "Resolving already in progress: $serviceName $errorCode"
                )
                thread {
                    discoveredServices[serviceName]?.let { onServiceFound(it) } // Retry Service Resolution
                }
            }
            else -> {
                Log.e(
                    logTag,
                    "Resolving failed: $serviceName $errorCode"
                )
            }
        }
    }

    override fun getAllHeartbeatStatus(): List<NetworkDeviceStatus> = heartbeatStatusMap.values.toList()

    /**
     * Returns null when the id has no entry, which is the case until the first heartbeat event for
     * that camera.
     */
    override fun getHeartbeatStatus(deviceId: String): NetworkDeviceHeartbeatStatus? =
        if (heartbeatStatusMap.containsKey(deviceId)) heartbeatStatusMap[deviceId]?.status else null

    /**
     * started becomes true only in the onDiscoveryStarted callback, not when start returns.
     */
    override fun isStarted(): Single<Boolean> = Single.just(started)
    override fun onDiscoveryStarted(regType: String) {
        Log.d(logTag, "Service discovery started")
        discoveryStartedCallback?.invoke(true)
    }

    override fun onDiscoveryStopped(serviceType: String) {
        Log.i(logTag, "Discovery stopped: $serviceType")
        discoveryStoppedCallback?.invoke(true)
        // Dropping the manager here makes the next stop fetch it again from the system service.
        nsdManager = null
    }

    override fun onServiceFound(service: NsdServiceInfo) {
        Log.d(logTag, "Service discovery success: $service")
        // Overwrites any earlier entry for the same name, so a retry uses the newest info.
        discoveredServices[service.serviceName] = service
        val nsdResolveListener = NsdResolveListener(
            service.serviceName,
            onSuccess = app.discovery2.NsdServiceResolvedHandler(this),
            onFailure = this::onResolvingFailure
        )

        // Resolution is requested off the calling thread; if nsdManager is null, the call is
        // skipped.
        thread {
            nsdManager?.resolveService(service, nsdResolveListener)
        }
    }

    override fun onServiceLost(service: NsdServiceInfo) {
        Log.e(logTag, "service lost: $service")
    }

    override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
        Log.e(logTag, "Discovery failed: Error code:$errorCode")
        // Tries to unregister this listener after a failed start; an IllegalArgumentException,
        // thrown when the listener is not registered, is logged and ignored.
        try {
            nsdManager?.stopServiceDiscovery(this)
        } catch (e: IllegalArgumentException) {
            Log.w(logTag, e.message.toString())
        }
        // Reports failure, so started stays false.
        discoveryStartedCallback?.invoke(false)
    }

    override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
        Log.e(logTag, "Discovery failed: Error code:$errorCode")
        try {
            nsdManager?.stopServiceDiscovery(this)
        } catch (e: IllegalArgumentException) {
            Log.w(logTag, e.message.toString())
        }
        // Makes a pending stop Completable fail with its WiFi message.
        discoveryStoppedCallback?.invoke(false)
    }

    override fun start(): Completable {
        // If discovery already runs, completes at once without sending a new request.
        return isStarted().flatMapCompletable {
            if (it) {
                return@flatMapCompletable Completable.complete()
            }
            // The Completable completes right after discovery is requested, and real success
            // arrives later through onDiscoveryStarted and the callback set here. The manager is
            // stored only after discoverServices returns, and any exception, including a missing
            // NSD service, is logged and rethrown so the Completable fails.
            try {
                val nsdManager =
                    application.getSystemService(Context.NSD_SERVICE) as NsdManager?
                discoveryStartedCallback = { success: Boolean ->
                    if (success) {
                        started = true
                    }
                }
                nsdManager!!.discoverServices("_ilap._tcp", NsdManager.PROTOCOL_DNS_SD, this)
                this.nsdManager = nsdManager
            } catch (e: Exception) {
                Log.e(logTag, e.message.toString())
                throw RuntimeException(e)
            }
            return@flatMapCompletable Completable.complete()
        }
    }

    override fun stop(): Completable {
        return Completable.create { completableEmitter: CompletableEmitter ->
            try {
                // The stop Completable finishes only when onDiscoveryStopped or
                // onStopDiscoveryFailed invokes this callback. The started flag is reset on success.
                nsdManager = nsdManager ?: application.getSystemService(Context.NSD_SERVICE) as NsdManager?

                discoveryStoppedCallback = { success: Boolean ->
                    if (success) {
                        // all good, signal completion.
                        started = false
                        // Clearing the bag disposes every monitor, whose doOnDispose destroys its
                        // camera, and emptying pollingEndpoints lets the same endpoints be
                        // monitored again after a restart.
                        disposables.clear()
                        pollingEndpoints.clear()
                        completableEmitter.onComplete()
                    } else {
                        completableEmitter.onError(RuntimeException("Failed to stop discovery of network cameras.\nMake sure WiFi is enabled."))
                    }
                }
                nsdManager!!.stopServiceDiscovery(this)

            } catch (e: Exception) {
                Log.e(logTag, e.message.toString())
                // Exceptions thrown inside Completable.create, such as the one from
                // stopServiceDiscovery when this listener is not registered, reach the subscriber
                // as an error.
                throw RuntimeException(e)
            }
        }
    }

    companion object {
        private val logTag = NetworkDeviceHeartbeatProvider::class.java.simpleName
    }
}
