package com.zentetor.supportlib.service

import io.reactivex.Completable
import io.reactivex.Single

/**
 * This class represents a service that is able to perform checks to the network
 * devices to check their state.
 */

interface NetworkDeviceHeartbeatService {

    /**
     * Starts a thread periodically performing check using the
     * [NetworkDevice.isReachable] method and keeps results stored in
     * an internal hash map. This method has no side effects is the
     * service is already started.
     */
    fun start(): Completable

    /**
     * Stops a started check loop and clear the associated
     * hash map. This method has no side effects if the
     * service is not started yet.
     */
    fun stop(): Completable

    /**
     * Can be used to validate if there is already existing started service instance.
     */
    fun isStarted(): Single<Boolean>


    /**
     * Returns the [NetworkDeviceHeartbeatStatus] for a given device
     * ID. This methods retrieves the cached status and does not
     * perform any actual request (related to network communication).
     *
     * @return The requested [NetworkDeviceHeartbeatStatus] or null if no status was reported yet
     */
    fun getHeartbeatStatus(deviceId: String): NetworkDeviceHeartbeatStatus?

    /**
     * Returns the [NetworkDeviceHeartbeatStatus] for all last device having a heartbeat status.
     *
     * @return The list of [NetworkDeviceStatus]
     */
    fun getAllHeartbeatStatus(): List<NetworkDeviceStatus>
}
