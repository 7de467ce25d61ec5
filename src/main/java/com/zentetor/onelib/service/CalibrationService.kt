/*
 * Declares calibration control for a camera, which is given through connect and disconnect events,
 * plus a live view that is registered and later unregistered.
 */
package com.zentetor.onelib.service

import com.zentetor.supportlib.thermalsdk.model.wrapper.FlirCamera
import com.zentetor.uilib.component.WelreRaLiveView

interface CalibrationService {
    fun setAutoCalibrate(value: Boolean)
    fun forceCalibration()

    fun onDeviceConnected(flirCamera: FlirCamera?)
    fun onDeviceDisconnected()

    fun registerLiveView(liveView: WelreRaLiveView)
    fun unregisterLiveView()
}
