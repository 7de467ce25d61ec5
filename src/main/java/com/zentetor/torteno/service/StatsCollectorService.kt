package com.zentetor.torteno.service

interface StatsCollectorService {

    /**
     * The default function, register an event without information of the camera.
     */
    fun registerEvent(
        event: StatsEvent
    ): Array<Long>

    /**
     * Kotlin prefers an overload that needs no default arguments, so registerEvent(event) resolves
     * to the one-argument version, not to this one.
     */
    fun registerEvent(
        event: StatsEvent,
        counter: Long? = null
    ): Array<Long>

    /**
     * Typically used to register stats events on a specific camera.
     */
    fun registerEvent(
        event: StatsEvent,
        cameraIdentifier: CameraIdentifier?,
        counter: Long? = null
    ): Array<Long>

    /**
     * Typically used to register stats events on a specific camera.
     */
    fun registerEvent(
        event: StatsEvent,
        cameraIdentifier: CameraIdentifier?
    ): Array<Long>
}
