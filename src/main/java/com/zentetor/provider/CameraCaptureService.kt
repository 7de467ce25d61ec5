/*
 * Holds the connected device for subclasses: onStart registers for device callbacks, a connection
 * stores the device, and a disconnection or onDestroy clears it. Subclasses use device and call
 * onCaptured when a capture completes.
 */
package com.zentetor.provider

import com.zentetor.service.CaptureService
import com.zentetor.welrera.sdk.DeviceCallback
import com.zentetor.welrera.sdk.WelreRa
import com.zentetor.welrera.sdk.device.Device

/**
 * A capture service that follows the connected camera from onStart to onStop.
 */
abstract class CameraCaptureService : CaptureService, DeviceCallback {

    protected var device: Device? = null
    protected var onCaptured: () -> Unit = {}

    override fun setCaptureListener(listener: () -> Unit) {
        onCaptured = listener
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

    /**
     * firstConnection is ignored, so every connection replaces the stored device.
     */
    override fun onDeviceConnected(device: Device, firstConnection: Boolean) {
        this.device = device
    }

    override fun onDeviceDisconnected() {
        device = null
    }
}
