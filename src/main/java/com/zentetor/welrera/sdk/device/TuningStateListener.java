package com.zentetor.welrera.sdk.device;

/**
 * Told when the camera's tuning state changes.
 */
public interface TuningStateListener {

	void onTuningStateChanged(TuningState state);
}
