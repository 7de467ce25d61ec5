package com.zentetor.supportlib.service

/**
 * Base for discoverable devices; data holds the type-specific payload, such as an InetAddress for
 * NetworkDevice.
 */
abstract class Device(
    val type: DeviceType,
    val id: String,
    val data: Any,
){
    /**
     * Returns true if the device is currently reachable.
     *
     * @param timeoutMs the timeout in milliseconds (default null)
     */
    abstract fun isReachable(timeoutMs: Long? = null): Boolean

    /**
     * @return A human-readable string representing the device.
     */
    abstract override fun toString(): String
}
