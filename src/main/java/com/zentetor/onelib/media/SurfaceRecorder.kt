/*
 * Records video, plus microphone audio when asked, into an MPEG-4 file. It draws bitmaps onto a
 * persistent input surface that a MediaRecorder encodes. start configures the recorder and sets
 * isRecording only on success; addBitmap draws only while that flag is set, and stop clears it
 * before stopping and releasing. setFixedFrameRate has effect only when called before start. At
 * construction a device check chooses between the software lockCanvas path and the hardware
 * canvas.
 */
package com.zentetor.onelib.media

import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.media.MediaCodec
import android.media.MediaRecorder
import android.os.Build
import android.text.TextUtils
import android.view.Surface
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class SurfaceRecorder(private val mOutput: String, private val mWidth: Int, private val mHeight: Int,
                      private val mFps: Double, private val mAudio: Boolean
) : Recorder {
    private var mediaRecorder: MediaRecorder? = null
    override var isRecording = false
        private set
    private var surface: Surface? = null
    private var fixedFrameRate = false
    private var captureRate = 0.0
    private val useLockCanvas: Boolean

    /**
     * @return true on MIUI devices, or on Google Pixel devices running Android 14 or above
     *
     */
    private val isGooglePixel: Boolean
        get() {
            var isGooglePixelDevice = false
            val propName = "ro.miui.ui.version.name"
            var line: String? = null
            var input: BufferedReader? = null
            var process: Process? = null
            try {
                process = Runtime.getRuntime().exec("getprop $propName")
                input = BufferedReader(
                    InputStreamReader(process.inputStream), 1024
                )
                line = input.readLine()
                input.close()
            } catch (ex: IOException) {
                // treated as no MIUI version
            } finally {
                if (input != null) {
                    try {
                        input.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                process?.destroy()
            }
            // A failed read leaves line null, which counts as not MIUI.
            val isXiaomi = !TextUtils.isEmpty(line)
            if (!isXiaomi && "Google".equals(Build.MANUFACTURER, ignoreCase = true) && Build.MODEL.startsWith("Pixel", ignoreCase = true) && Build.VERSION.SDK_INT >= 34) {
                isGooglePixelDevice = true
            }
            return isXiaomi || isGooglePixelDevice
        }

    override fun addBitmap(bmp: Bitmap?,overlayBitmap: Bitmap) {
        // Frames arriving before start succeeds, or after stop, are dropped without drawing.
        if (isRecording) {
            try {
                // A released surface reports invalid, so a frame racing with stop returns here; a
                // null video bitmap is skipped as well.
                if (!surface!!.isValid || bmp == null) return
            } catch (e: IllegalStateException) {
                e.printStackTrace()
                return
            }
            try {
                val canvas: Canvas
                canvas = if (useLockCanvas) {
                    surface!!.lockCanvas(null)
                } else {
                    surface!!.lockHardwareCanvas()
                }
                // Both bitmaps are drawn at the origin unscaled, so they must already be mWidth by
                // mHeight, as FrameRecorder ensures. The overlay is drawn second, on top.
                canvas.drawBitmap(bmp, 0f, 0f, null)
                canvas.drawBitmap(overlayBitmap, 0f, 0f, null)
                surface!!.unlockCanvasAndPost(canvas)
            } catch (e: Exception) {
                try {
                    e.printStackTrace()
                } catch (e1: IllegalStateException) {
                    e1.printStackTrace()
                }
            }
        }
    }

    override fun setFixedFrameRate(fixed: Boolean, captureRate: Double) {
        this.fixedFrameRate = fixed
        this.captureRate = captureRate
    }

    override fun start(location: Location?) {
        mediaRecorder = MediaRecorder()
        // This is 11 bits per second per pixel; for example, 1920x1080 gives 22,809,600 bps.
        val videoBitRate = mWidth * mHeight * 11
        mediaRecorder!!.setVideoEncodingBitRate(videoBitRate)
        mediaRecorder!!.setVideoSource(MediaRecorder.VideoSource.SURFACE) // video source is required
        if (mAudio) {
            // Audio is mono at 44.1 kHz with a 64 kbps bit rate, encoded as AAC below.
            mediaRecorder!!.setAudioChannels(1)
            mediaRecorder!!.setAudioSamplingRate(Recorder.Companion.AUDIO_SAMPLE_RATE_HZ)
            mediaRecorder!!.setAudioEncodingBitRate(64000)
            mediaRecorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
        }
        // after output and source, set the format
        mediaRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        val mVideoEncoder: Int
        // AV1 on Android 14, H264 otherwise
        mVideoEncoder = if (Build.VERSION.SDK_INT == 34) {
            MediaRecorder.VideoEncoder.AV1
        } else {
            MediaRecorder.VideoEncoder.H264
        }
        mediaRecorder!!.setVideoEncoder(mVideoEncoder)
        // after format, set the encoder
        if (mAudio) {
            mediaRecorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        }
        mediaRecorder!!.setVideoSize(mWidth, mHeight)
        // The fps is truncated, so 29.97 becomes 29.
        mediaRecorder!!.setVideoFrameRate(mFps.toInt())

        // A new persistent surface is created on every start, replacing any earlier one.
        surface = MediaCodec.createPersistentInputSurface()
        mediaRecorder!!.setInputSurface(surface!!)
        if (fixedFrameRate) {
            // Applied only if setFixedFrameRate(true, ...) was called before this start.
            mediaRecorder!!.setCaptureRate(captureRate)
        }
        mediaRecorder!!.setOutputFile(mOutput)
        try {
            if (location != null) {
                mediaRecorder!!.setLocation(location.latitude.toFloat(), location.longitude.toFloat())
            }
            mediaRecorder!!.prepare()
            mediaRecorder!!.start()
            // Set only after prepare and start succeed, which is what lets addBitmap begin
            // drawing.
            isRecording = true
        } catch (e: IOException) {
            e.printStackTrace()
            // On failure the recorder is released and isRecording stays false, so later addBitmap
            // and stop calls do nothing.
            releaseResources()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            releaseResources()
        }
    }

    override fun stop() {
        if (isRecording) {
            // Cleared first so addBitmap stops drawing before the recorder is stopped.
            isRecording = false
            try {
                mediaRecorder!!.stop()
            } catch (e: RuntimeException) {
                // RuntimeException thrown by MediaRecorder's native code on stop() when it's impossible to create a valid video
            } finally {
                // Runs even when stop throws, so the recorder and surface are always released.
                releaseResources()
            }
        }
    }

    private fun releaseResources() {
        mediaRecorder?.reset()
        mediaRecorder?.release()
        // Cleared so a later start builds a new MediaRecorder.
        mediaRecorder = null
        // The surface is kept, released, so a frame drawn during stop finds it invalid.
        surface?.release()
    }

    init {
        // Evaluated once here, so the getprop process runs during construction.
        useLockCanvas = isGooglePixel
    }
}
