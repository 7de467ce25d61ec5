/*
 * Declares what SurfaceRecorder implements: start with an optional location, drawing frame and
 * overlay bitmaps, an optional fixed capture rate, stop, and a recording flag.
 */
package com.zentetor.onelib.media

import android.graphics.Bitmap
import android.location.Location

interface Recorder {
    fun start(location: Location?)
    fun addBitmap(bmp: Bitmap?,overlayBitmap: Bitmap)
    fun setFixedFrameRate(fixed: Boolean, captureRate: Double)
    fun stop()
    val isRecording: Boolean

    companion object {
        /* Audio sampling rate used in recording */
        const val AUDIO_SAMPLE_RATE_HZ = 44100 // 44.1kHz
    }
}
