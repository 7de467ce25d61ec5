/*
 * Keeps a calibrating flag and mirrors it onto the live view's animation, whether the change comes
 * from the camera's tuning state or from a direct call to showCalibrating.
 */
package com.zentetor.provider

import com.zentetor.service.CalibrationService
import com.zentetor.uilib.component.WelreRaLiveView
import com.zentetor.welrera.sdk.device.Device
import com.zentetor.welrera.sdk.device.TuningState
import com.zentetor.welrera.sdk.device.TuningStateListener

/**
 * The connected camera's calibration: while it runs, the live view's calibration animation plays.
 */
class CalibrationServiceImpl : CalibrationService, TuningStateListener {

    var liveView: WelreRaLiveView? = null
    var device: Device? = null
    @Volatile var calibrating = false

    override fun onTuningStateChanged(state: TuningState) {
        showCalibrating(state == TuningState.TUNING_IN_PROGRESS)
    }

    fun showCalibrating(running: Boolean) {
        calibrating = running
        // The animation is started or stopped through post, so it runs on the view's thread
        // whatever thread made the change; without a live view only the flag changes.
        liveView?.let { view ->
            view.post { if (running) view.startCalibrationAnim() else view.stopCalibrationAnim() }
        }
    }
}
