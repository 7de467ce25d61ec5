/*
 * Adds starting video recording with an overlay View, and stopping it, to CaptureService.
 */
package com.zentetor.onelib.service

import android.view.View

interface VideoService : CaptureService {

    fun startVideoRecording(overlayView: View)

    fun stopVideoRecording()
}
