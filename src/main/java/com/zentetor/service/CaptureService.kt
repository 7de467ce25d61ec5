package com.zentetor.service

/**
 * A capture from the connected camera (a photo, a video or a time lapse) that the live view starts;
 * it follows the live view's start, stop and destroy.
 */
interface CaptureService {
    /** Whether a camera is connected and no capture of this kind is running. */
    fun isReady(): Boolean
    fun capture()
    fun stopCapture()
    /** The listener is told each finished capture. */
    fun setCaptureListener(listener: () -> Unit)
    fun onStart()
    fun onStop()
    fun onDestroy()
}
