/*
 * Callback pair reporting firmware update progress by step, then final outcome.
 */
package com.zentetor.welrera.sdk.device;

public interface FirmwareUpdateStatusListener {

	public void onUpdateStepInfo(int currentStep);

	public void onUpdateFinished(boolean success);

}
