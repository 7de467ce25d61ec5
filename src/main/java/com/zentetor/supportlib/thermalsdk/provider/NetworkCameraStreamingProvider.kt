/*
 * Drives live streaming from a network thermal camera through one lazily built FlirCamera wrapper.
 * connectToCamera, startStream and stopStream move the blocking camera calls onto the IO
 * dispatcher and suspend the caller until they return. When connecting, the provider registers
 * itself as the wrapper's LivestreamListener, so the wrapper calls handleAndUpdateStream for each
 * frame. That method refreshes the streamer and converts its image into an Android bitmap for the
 * listener that startStream stored.
 */
package com.zentetor.supportlib.thermalsdk.provider

import android.util.Log

import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraIdentity
import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirCamera
import com.zentetor.supportlib.thermalsdk.service.NetworkCameraConnectService
import com.zentetor.supportlib.thermalsdk.service.NetworkCameraStreamingService
import com.zentetor.supportlib.thermalsdk.service.StreamingEventListener
import com.zentetor.thermalsdk.ErrorCodeException
import com.zentetor.thermalsdk.androidsdk.image.BitmapAndroid
import com.zentetor.thermalsdk.live.connectivity.ConnectionStatusListener
import com.zentetor.thermalsdk.live.streaming.Streamer
import com.zentetor.thermalsdk.live.streaming.VisualStreamer
import com.zentetor.thermalsdk.log.ThermalLog

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NetworkCameraStreamingProvider @Inject constructor(
    private val connectService: NetworkCameraConnectService
) : NetworkCameraStreamingService, FlirCamera.LivestreamListener {

    /**
     * Set by startStream and read on every frame; while it is null, frames are converted but not
     * delivered.
     */
    private var streamingEventListener: StreamingEventListener? = null

    /**
     * A lazy wrapper is created on first access and then shared by every property and call in this
     * provider.
     */
    private val camera: FlirCamera by lazy { FlirCamera() }

    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    companion object {
        private val TAG = NetworkCameraStreamingProvider::class.java.name
    }

    override val isStreaming: Boolean
        get() = camera.isStreaming
    override val isConnected: Boolean
        get() = camera.isConnected
    /**
     * Returns an empty string while disconnected and also when the connected camera reports no
     * serial number.
     */
    override val cameraSerialNumber: String
        get() {
            return if (camera.isConnected) {
                camera.serialNumber ?: ""
            } else ""
        }
    /**
     * Works like cameraSerialNumber: an empty string while disconnected or when no version is
     * reported.
     */
    override val cameraFirmwareVersion: String
        get() {
            return if (camera.isConnected) {
                camera.firmwareVersion ?: ""
            } else ""
        }

    override suspend fun startStream(streamingEventListener: StreamingEventListener) {
        Log.w(TAG, "startStream")
        // The listener is stored before the stream starts so the first frame already has somewhere
        // to go.
        this.streamingEventListener = streamingEventListener
        withContext(ioDispatcher) {
            camera.startStream()
        }
    }

    override suspend fun stopStream() {
        withContext(ioDispatcher) {
            camera.stopStream()
        }
    }

    /**
     * The provider passes itself as the third argument, which is how frames reach
     * handleAndUpdateStream.
     */
    override suspend fun connectToCamera(
        cameraIdentity: CameraIdentity,
        connectionStatusListener: ConnectionStatusListener?
    ) {
        withContext(ioDispatcher) {
            camera.connect(
                cameraIdentity,
                connectionStatusListener,
                this@NetworkCameraStreamingProvider
            )
        }
    }

    /**
     * Synchronized on the provider, so only one frame is updated and delivered at a time.
     */
    @Synchronized
    override fun handleAndUpdateStream(streamer: Streamer) {
        // Update the streamer, then hand its image to the listener
        val vStreamer = streamer as VisualStreamer
        // If update fails for any reason, the error is logged and the frame is skipped; the next
        // callback tries again.
        try {
            vStreamer.update()
        } catch (e: ErrorCodeException) {
            val code = e.errorCode
            val msg = e.message
            ThermalLog.w(
                TAG,
                "handleAndUpdateStream() tStreamer.update() failed with an ErrorCodeException: code=$code, msg=$msg"
            )
            return
        } catch (e: NullPointerException) {
            ThermalLog.w(
                TAG,
                "handleAndUpdateStream() tStreamer.update() failed with a NullPointerException: msg=${e.message}"
            )
            return
        } catch (e: Exception) {
            ThermalLog.w(
                TAG,
                "handleAndUpdateStream() tStreamer.update() failed with a Exception: msg=${e.message}"
            )
            return
        }
        updateLiveImage(vStreamer)
    }

    private fun updateLiveImage(vStreamer: VisualStreamer) {
        try {
            // A null image or a null bitmap ends the call quietly with nothing sent.
            vStreamer.image?.let { image ->
                val bitmap = BitmapAndroid.createBitmap(image)
                bitmap.getBitMap()?.let { bmp ->
                    streamingEventListener?.onNewLiveImage(bitmap = bmp)
                }
            }
        } catch (e: IllegalArgumentException) {
            // Only IllegalArgumentException is written to both logs; any other exception goes to
            // the Android log alone.
            Log.e(TAG, "IllegalArgumentException: ${e.message}")
            ThermalLog.e(TAG, "Exception while streaming: $e")
        } catch (e: Exception) {
            Log.e(TAG, "updateLiveImage: ${e.message}")
        }
    }
}
