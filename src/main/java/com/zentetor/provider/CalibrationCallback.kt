package com.zentetor.provider

import com.zentetor.welrera.sdk.device.CalibrationCallback as DeviceCalibrationCallback

/**
 * A calibration the user asked for: running from its creation until the camera reports it done.
 */
class CalibrationCallback(private val service: CalibrationServiceImpl) : DeviceCalibrationCallback {

    init {
        service.showCalibrating(true)
    }

    override fun onCalibrationPerformed(success: Boolean) {
        service.showCalibrating(false)
    }
}
