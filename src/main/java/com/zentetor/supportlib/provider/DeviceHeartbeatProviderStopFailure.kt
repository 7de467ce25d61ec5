/*
 * Exception with a fixed message for a heartbeat provider stop failure; it carries no cause.
 */
package com.zentetor.supportlib.provider

class DeviceHeartbeatProviderStopFailure : Exception("Failed to stop device heartbeat provider") {

}
