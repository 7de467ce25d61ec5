package com.zentetor.provider

import android.net.Uri
import core.base.app.storage.MediaContract
import com.zentetor.service.PhotoService
import com.zentetor.welrera.sdk.DeviceCallback
import com.zentetor.welrera.sdk.WelreRa
import com.zentetor.welrera.sdk.device.CaptureStatus
import com.zentetor.welrera.sdk.device.Device
import java.io.File

/**
 * Photos of the connected camera, saved as IMG_<time>.jpg in the media folder. It follows the
 * camera from onStart to onStop.
 */
class PhotoServiceImpl : PhotoService, DeviceCallback {

    private var device: Device? = null
    @Volatile private var capturing = false
    private var captureListener: () -> Unit = {}

    override fun isReady(): Boolean = device != null && !capturing

    override fun capture() {
        val camera = device ?: return
        capturing = true
        val file = File(MediaContract.getMediaDirectory(), "IMG_${System.currentTimeMillis()}.jpg")
        camera.capturePhoto({ status, _ ->
            capturing = false
            if (status == CaptureStatus.SUCCESS) captureListener()
        }, Uri.fromFile(file), null, 0, 0)
    }

    override fun stopCapture() {
    }

    override fun setCaptureListener(listener: () -> Unit) {
        captureListener = listener
    }

    override fun onStart() {
        WelreRa.registerDeviceCallback(this)
    }

    override fun onStop() {
        WelreRa.unregisterDeviceCallback(this)
    }

    override fun onDestroy() {
        device = null
    }

    override fun onDeviceConnected(device: Device, firstConnection: Boolean) {
        this.device = device
    }

    override fun onDeviceDisconnected() {
        device = null
        capturing = false
    }
}
