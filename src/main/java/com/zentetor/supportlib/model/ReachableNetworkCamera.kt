/*
 * Wraps a network device as a reachability-monitored entity and relays its state changes to
 * registered listeners. monitor() picks a timing configuration from the device id and returns the
 * base class's isReachable Completable on a new thread. The overridden hooks map to listener
 * callbacks: onReachable to onPresent, onUnreachable and onRetry to onPending, and onFinished to
 * onSilent. destroy() empties the listener set and sets destroyed. After that, doReachableCheck
 * returns null and shouldShutdown returns true.
 */
package com.zentetor.supportlib.model

import android.util.Log

import com.zentetor.torteno.helper.AbstractReachableEntity
import com.zentetor.supportlib.service.Device
import com.zentetor.supportlib.service.NetworkDevice

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class ReachableNetworkCamera(val networkDevice: NetworkDevice):AbstractReachableEntity() {

    private companion object {
        private const val TAG = "ReachableNetworkCamera"
    }

    private var destroyed = false
    /**
     * Arguments follow the configuration's field order: unlimited unreachable retries, then 5000
     * ms each for retry delay, isReachable timeout and repeat delay, and -1 for numberOfRepeats.
     */
    private val c5Configuration=ReachableNetworkDeviceConfiguration(
        Int.MAX_VALUE,5000,5000,5000,-1 )
    /**
     * Same order as the C5 configuration, with a 2000 ms retry delay, a 3000 ms timeout and a 2000
     * ms repeat delay.
     */
    private val otherConfiguration=ReachableNetworkDeviceConfiguration(
        Int.MAX_VALUE, 2000,3000,2000,-1)

    /**
     * Because this is a set, adding the same listener twice keeps a single entry and gives a
     * single callback per event.
     */
    private val listeners: MutableSet<ReachableNetworkCameraEventListener> = mutableSetOf()

    fun addEventListener(listener: ReachableNetworkCameraEventListener) {
        listeners.add(listener)
    }

    fun destroy() {
        // Iterate over a copy, since each listener is removed from the set while looping
        listeners.toList().forEach {
            try {
                removeEventListener(it)
            } catch (ex: Exception) {
                Log.e(TAG, "destroy $networkDevice $ex")
            }
        }
        // The flag is set only after all listeners are detached.
        destroyed = true
    }

    override fun doReachableCheck(timeoutInMs: Long?): Boolean? {
        if (!destroyed) {
            return networkDevice.isReachable(timeoutInMs)
        }
        // Once destroyed, the device is not probed, and null is returned instead of a reachability
        // answer.
        return null
    }

    fun monitor() : Completable {
        // The match needs a space on both sides, so an id such as "Cam C5 01" gets the C5 timings,
        // while one starting with "C5 " does not.
        val config= if  (networkDevice.id.contains(" C5 ")) {
            Log.d(TAG, "Selecting C5 reachable config for $networkDevice")
            c5Configuration
        } else {
            Log.d(TAG, "Selecting Other reachable config for $networkDevice")
            otherConfiguration
        }

        // numberOfRepeats is not passed here.
        return isReachable(repeatDelayInMs = config.repeatDelayMs, numOfUnreachableRetries = config.numOfUnreachableRetries,
            unreachableRetryDelayInMs = config.unreachableRetryMs,isReachableTimeoutInMs = config.isReachableTimeoutMs, scheduler = Schedulers.newThread())
    }

    override fun onError(error: Throwable) {
        Log.e(TAG, "onError $networkDevice $error")
    }

    override fun onFinished() {
        // Each call is wrapped in its own try, so a throwing listener is logged and the remaining
        // listeners are still notified.
        listeners.forEach {
            try {
                it.onSilent(networkDevice)
            } catch (exception: Exception) {
                Log.e(TAG, "onFinished $networkDevice $exception")
            }
        }
    }

    override fun onReachable() {
        listeners.forEach {
            try {
                it.onPresent(networkDevice)
            } catch (exception: Exception) {
                Log.e(TAG, "onReachable $networkDevice $exception")
            }
        }
    }

    override fun onRetry() {
        // A retry is reported to listeners exactly like an unreachable result, as onPending.
        onUnreachable()
        Log.d(TAG, "onRetry $networkDevice")
    }

    override fun onUnreachable() {
        listeners.forEach {
            try {
                it.onPending(networkDevice)
            } catch (exception: Exception) {
                Log.e(TAG, "onUnreachable $networkDevice $exception")
            }
        }
    }

    fun removeEventListener(listener: ReachableNetworkCameraEventListener) {
        listeners.remove(listener)
    }

    override fun shouldShutdown(): Boolean {
        return destroyed
    }

    override fun toString(): String {
        return networkDevice.toString()
    }

    interface ReachableNetworkCameraEventListener {
        fun onPending(device: Device)
        fun onSilent(device: Device)
        fun onPresent(device: Device)
    }
}
