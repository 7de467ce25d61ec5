/*
 * Pairs a device's address and id with its last heartbeat status.
 */
package com.zentetor.supportlib.service

import java.net.InetAddress

data class NetworkDeviceStatus(
    val host: InetAddress,
    val deviceId: String,
    val status: NetworkDeviceHeartbeatStatus
)
