/*
 * A value type holding a device's IP, two ports, firewall flag and version.
 */
package com.zentetor.torteno.service

data class DeviceRemoteControlConfig(val deviceId: String = "", val ip: String, val port: Int, val sslPort: Int, val firewallOn: Boolean, val cameraRemCtlVersion: String)
