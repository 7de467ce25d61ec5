/*
 * Exception with a fixed message for a heartbeat provider start failure; it carries no cause.
 */
package com.zentetor.supportlib.provider

class DeviceHeartbeatProviderStartFailure : Exception("Failed to start device heartbeat provider") {

}
