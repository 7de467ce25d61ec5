package com.zentetor.provider

import android.net.Uri
import core.base.app.storage.MediaContract
import com.zentetor.service.PhotoService
import com.zentetor.welrera.sdk.device.CaptureStatus
import java.io.File

/**
 * Photos of the connected camera, saved as IMG_<time>.jpg in the media folder.
 */
class PhotoServiceImpl : CameraCaptureService(), PhotoService {

    @Volatile private var capturing = false

    override fun isReady(): Boolean = device != null && !capturing

    override fun capture() {
        val camera = device ?: return
        capturing = true
        val file = File(MediaContract.getMediaDirectory(), "IMG_${System.currentTimeMillis()}.jpg")
        camera.capturePhoto({ status, _ ->
            capturing = false
            if (status == CaptureStatus.SUCCESS) onCaptured()
        }, Uri.fromFile(file), null, 0, 0)
    }

    override fun stopCapture() {
    }

    override fun onDeviceDisconnected() {
        super.onDeviceDisconnected()
        capturing = false
    }
}
