/*
 * Capture callbacks: the resulting Bitmap on success, or the exception on failure.
 */
package com.zentetor.onelib.service

import android.graphics.Bitmap

interface CaptureServiceEventListener {
    fun captureDone(bitmap: Bitmap)
    fun captureFailed(exception: Exception)
}
