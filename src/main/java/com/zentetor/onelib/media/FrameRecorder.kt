/*
 * Feeds pairs of bitmaps, a video frame and an overlay, to a SurfaceRecorder at one fixed output
 * size, rotating and scaling each pair to fit. Construction swaps width and height for
 * quarter-turn rotations and builds the rotation matrix. initialize must run before start or
 * onReceivedBitmap, since both rely on the recorder and file it creates. start hands the
 * recorder's start to a background thread. onReceivedBitmap counts frames and, about once per
 * second of video, stops recording when free space runs low.
 */
package com.zentetor.onelib.media

import android.graphics.Bitmap
import android.graphics.Matrix
import android.location.Location
import android.util.Log
import java.io.File
import java.util.concurrent.Executors

class FrameRecorder constructor(width: Int, height: Int,
                                private val fps: Double, private val audio: Boolean,
                                rotation: Int){

    private val width: Int
    private val height: Int
    private var recorder: SurfaceRecorder? = null
    private val rotationMatrix: Matrix = Matrix()
    private var frameCount : Long = 0
    private var file: File? = null
    private var path: String? = null

    fun getFrameCount(): Long {
        return frameCount
    }
    fun getPath(): String? {
        return path
    }

    fun initialize (path: String){
        this.path = path
        file = File(path)
        // Each call builds a new SurfaceRecorder and resets the frame count, so a new output file
        // starts counting from zero.
        this.recorder = SurfaceRecorder(path, width, height, fps, audio)
        frameCount = 0
    }

    fun isStarted(): Boolean {
        return recorder != null && recorder!!.isRecording
    }

    fun onReceivedBitmap(videoFrameBitmap: Bitmap?, overlayBitmap: Bitmap) {
        var videoFrameBitmap = videoFrameBitmap
        var overlayBitmap = overlayBitmap
        if (!rotationMatrix.isIdentity) {
            // Rotating by 90 or 270 degrees also swaps the bitmap's own dimensions, which is why
            // init swapped the stored size.
            videoFrameBitmap = Bitmap.createBitmap(videoFrameBitmap!!, 0, 0, videoFrameBitmap.width, videoFrameBitmap.height, rotationMatrix, false)
            overlayBitmap = Bitmap.createBitmap(overlayBitmap, 0, 0, overlayBitmap.width, overlayBitmap.height, rotationMatrix, false)
        }
        /**
         * resize bitmaps if the rotation and width do not match
         */
        if (videoFrameBitmap!!.width != width || videoFrameBitmap!!.height != height) videoFrameBitmap = Bitmap.createScaledBitmap(videoFrameBitmap, width, height, false)
        if (overlayBitmap.width != width || overlayBitmap.height != height) overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap, width, height, false)
        // Throws if initialize has not been called.
        recorder!!.addBitmap(videoFrameBitmap, overlayBitmap)
        frameCount++

        if (frameCount % Math.max(1L, Math.round(fps)) == 0L) {
            // With fps 30 the check runs on every 30th frame; Math.max keeps the divisor at 1 or
            // more when fps rounds to 0.
            val freeSpace = file!!.usableSpace // get free space in bytes
            // Stops only when usable space is from 1 byte to 150 MiB inclusive; a reported 0 does
            // not stop recording.
            if (freeSpace in 1..HUNDRED_AND_FIFTY_MEGA_BYTES) stop()
        }
    }

    fun start(location: Location?) {
        // The executor is shut down right after submitting, which still lets its one task run.
        // start therefore returns before recording begins, and isStarted may still be false.
        val executor = Executors.newSingleThreadExecutor()
        executor.submit(Runnable { recorder?.start(location) })
        executor.shutdown()
    }

    fun stop() {
        if (recorder != null && recorder!!.isRecording) {
            recorder!!.stop()
        }
    }

    init {
        Log.d("ROTATE", "FrameRecorder created with rotation: $rotation")
        // Example: rotation 90, -90 or 270 gives true and turns a 1920x1080 request into
        // 1080x1920; 0 and 180 keep it as given.
        val needToSwitchWithAndHeight = rotation % 90 == 0 && rotation % 180 != 0
        // check if we need to switch the height and width when rotated
        this.width = if (needToSwitchWithAndHeight) height else width
        this.height = if (needToSwitchWithAndHeight) width else height
        // Any other rotation leaves the matrix at identity, and onReceivedBitmap then skips
        // rotating.
        when (rotation) {
            -90 -> {
                rotationMatrix.setRotate(270f)
                rotationMatrix.postTranslate(0f, this.width.toFloat())
            }
            90 -> {
                rotationMatrix.setRotate(90f)
                rotationMatrix.postTranslate(this.height.toFloat(), 0f)
            }
            180 -> {
                rotationMatrix.setRotate(180f)
                rotationMatrix.postTranslate(this.width.toFloat(), this.height.toFloat())
            }
            270 -> {
                rotationMatrix.setRotate(270f)
                rotationMatrix.postTranslate(0f, this.width.toFloat())
            }
        }
    }

    companion object {
        /**
         * Equals 157,286,400 bytes, which fits in an Int before widening to Long.
         */
        const val HUNDRED_AND_FIFTY_MEGA_BYTES : Long = 150 * 1024 * 1024
    }
}
