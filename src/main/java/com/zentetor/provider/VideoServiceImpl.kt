package com.zentetor.provider

import android.net.Uri
import android.os.Handler
import android.os.Looper
import core.base.app.storage.MediaContract
import com.zentetor.service.VideoService
import com.zentetor.welrera.sdk.DeviceCallback
import com.zentetor.welrera.sdk.FrameRenderer
import com.zentetor.welrera.sdk.WelreRa
import com.zentetor.welrera.sdk.device.Device
import java.io.File

/**
 * Videos of the connected camera (the renderer records its frames) and time lapses (one photo each
 * interval into a LAPSE_<time> folder of the media folder, with the playback frame rate in its
 * name). It follows the camera from onStart to onStop.
 */
class VideoServiceImpl : VideoService, DeviceCallback {

    private var device: Device? = null
    private var recording = false
    private var lapse: Runnable? = null
    private val handler = Handler(Looper.getMainLooper())
    private var captureListener: () -> Unit = {}

    override fun isReady(): Boolean = device != null && !recording

    override fun capture() {
        if (device == null) return
        recording = true
        FrameRenderer.startRecording()
    }

    override fun startLapse(frameRate: Int, intervalMs: Int) {
        val camera = device ?: return
        recording = true
        val folder = File(MediaContract.getMediaDirectory(), "LAPSE_${System.currentTimeMillis()}_${frameRate}fps")
        folder.mkdirs()
        var frame = 0
        val shot = object : Runnable {
            override fun run() {
                camera.capturePhoto({ _, _ -> }, Uri.fromFile(File(folder, "%05d.jpg".format(frame++))), null, 0, 0)
                handler.postDelayed(this, intervalMs.toLong())
            }
        }
        lapse = shot
        handler.post(shot)
    }

    override fun stopCapture() {
        if (!recording) return
        val shots = lapse
        if (shots != null) {
            handler.removeCallbacks(shots)
            lapse = null
        } else {
            FrameRenderer.stopRecording()
        }
        recording = false
        captureListener()
    }

    override fun setCaptureListener(listener: () -> Unit) {
        captureListener = listener
    }

    override fun onStart() {
        WelreRa.registerDeviceCallback(this)
    }

    override fun onStop() {
        stopCapture()
        WelreRa.unregisterDeviceCallback(this)
    }

    override fun onDestroy() {
        device = null
    }

    override fun onDeviceConnected(device: Device, firstConnection: Boolean) {
        this.device = device
    }

    override fun onDeviceDisconnected() {
        stopCapture()
        device = null
    }
}
