/*
 * Names three heartbeat states for a network device: present, pending or silent.
 */
package com.zentetor.supportlib.service

enum class NetworkDeviceHeartbeatStatus { PRESENT, PENDING, SILENT }
