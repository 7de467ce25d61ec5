/*
 * Declares suspending calls that connect to a camera and start and stop its stream, plus
 * non-suspending queries for connection state, streaming state, serial number and firmware
 * version.
 */
package com.zentetor.supportlib.thermalsdk.service

import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraIdentity
import com.zentetor.thermalsdk.live.connectivity.ConnectionStatusListener

interface NetworkCameraStreamingService {
    suspend fun startStream(streamingEventListener: StreamingEventListener)
    suspend fun stopStream()
    suspend fun connectToCamera(cameraIdentity: CameraIdentity, connectionStatusListener: ConnectionStatusListener?)
    fun isConnected(): Boolean
    fun isStreaming(): Boolean
    fun getCameraSerialNumber(): String
    fun getCameraFirmwareVersion(): String
}
