package com.zentetor.welrera.sdk.device;

/**
 * Told whether a forced calibration succeeded.
 */
public interface CalibrationCallback {

	void onCalibrationPerformed(boolean success);
}
