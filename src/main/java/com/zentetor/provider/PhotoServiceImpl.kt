/*
 * Takes photos through the device that CameraCaptureService holds, one at a time: capture sets the
 * capturing flag, and either the camera's callback or a disconnection clears it.
 */
package com.zentetor.provider

import android.content.Context
import android.net.Uri
import core.base.app.location.LocationService
import core.base.app.storage.MediaContract
import com.zentetor.onelib.service.SettingsService
import com.zentetor.service.PhotoService
import com.zentetor.welrera.sdk.device.CaptureStatus
import java.io.File

/**
 * Photos of the connected camera, saved as IMG_<time>.jpg in the media folder, tagged with the
 * phone's last known place when Settings' location switch is on.
 */
class PhotoServiceImpl(private val context: Context, private val settingsService: SettingsService) :
    CameraCaptureService(), PhotoService {

    @Volatile private var capturing = false

    /**
     * The service is not ready without a device, or while a capture is still waiting for its
     * callback.
     */
    override fun isReady(): Boolean = device != null && !capturing

    override fun capture() {
        val camera = device ?: return
        capturing = true
        val file = File(MediaContract.getMediaDirectory(), "IMG_${System.currentTimeMillis()}.jpg")
        val location = if (settingsService.loadShouldStoreLocation()) LocationService.getInstance(context).lastKnownLocation else null
        camera.capturePhoto({ status, _ ->
            capturing = false
            // The listener runs only on success; a failed capture just frees the service for the
            // next one.
            if (status == CaptureStatus.SUCCESS) onCaptured()
        }, Uri.fromFile(file), location, 0, 0)
    }

    override fun stopCapture() {
    }

    override fun onDeviceDisconnected() {
        super.onDeviceDisconnected()
        // A disconnected camera may never call back, so the flag is cleared here or isReady would
        // stay false.
        capturing = false
    }
}
