/*
 * Starts and stops camera captures: capture starts the renderer's recording, and startLapse
 * schedules a photo that repeats on a main-thread handler. stopCapture ends whichever one runs,
 * telling them apart by whether a lapse runnable is held, and then calls onCaptured. The recording
 * flag makes isReady false while a capture runs, and makes stopCapture do nothing when none does.
 * Stopping the service and a disconnect both go through stopCapture before the base class handles
 * them.
 */
package com.zentetor.provider

import android.net.Uri
import android.os.Handler
import android.os.Looper
import core.base.app.storage.MediaContract
import com.zentetor.service.VideoService
import com.zentetor.welrera.sdk.FrameRenderer
import java.io.File

/**
 * Videos of the connected camera (the renderer records its frames) and time lapses (one photo each
 * interval into a LAPSE_<time> folder of the media folder, with the playback frame rate in its
 * name).
 */
class VideoServiceImpl : CameraCaptureService(), VideoService {

    private var recording = false
    private var lapse: Runnable? = null
    private val handler = Handler(Looper.getMainLooper())

    override fun isReady(): Boolean = device != null && !recording

    override fun capture() {
        if (device == null) return
        recording = true
        FrameRenderer.startRecording()
    }

    override fun startLapse(frameRate: Int, intervalMs: Int) {
        val camera = device ?: return
        recording = true
        // The name holds the start time in milliseconds and the playback rate, so frameRate 30
        // gives LAPSE_<time>_30fps.
        val folder = File(MediaContract.getMediaDirectory(), "LAPSE_${System.currentTimeMillis()}_${frameRate}fps")
        folder.mkdirs()
        var frame = 0
        val shot = object : Runnable {
            override fun run() {
                // frame++ names the photos 00000.jpg, 00001.jpg and so on, five digits with zero
                // padding; each run posts itself again after intervalMs until stopCapture removes
                // it.
                camera.capturePhoto({ _, _ -> }, Uri.fromFile(File(folder, "%05d.jpg".format(frame++))), null, 0, 0)
                handler.postDelayed(this, intervalMs.toLong())
            }
        }
        lapse = shot
        handler.post(shot)
    }

    override fun stopCapture() {
        // This guard keeps a stop with nothing running from stopping the renderer and reporting a
        // capture.
        if (!recording) return
        val shots = lapse
        if (shots != null) {
            handler.removeCallbacks(shots)
            lapse = null
        } else {
            FrameRenderer.stopRecording()
        }
        recording = false
        onCaptured()
    }

    override fun onStop() {
        stopCapture()
        super.onStop()
    }

    override fun onDeviceDisconnected() {
        stopCapture()
        super.onDeviceDisconnected()
    }
}
