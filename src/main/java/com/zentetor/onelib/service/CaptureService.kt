/*
 * Declares frame capture whose implementers hold the capture size, orientation and bitmap receiver
 * as state.
 */
package com.zentetor.onelib.service

import android.location.Location
import com.zentetor.torteno.provider.Orientation

interface CaptureService {
    fun beginCapture(captureWidth: Int, captureHeight: Int)
    fun setLocation(location: Location)
    /**
     * The default body only assigns the orientation property, and implementers may override it.
     */
    fun setRotation(orientation: Orientation) {
        this.orientation = orientation
    }

    val isCapturing: Boolean
    val isReady: Boolean
    var captureWidth: Int?
    var captureHeight: Int?
    var orientation: Orientation
    val bitmapReceiver: BitmapReceiver
}
