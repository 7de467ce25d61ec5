package com.zentetor.welrera.sdk.device;

/**
 * Receives battery status changes. The state arrives already decoded, but the pause reason is a
 * raw int.
 */
public interface BatteryChangeListener {

	/**
	 * callback for when the FLIR ONE battery changes status
	 *
	 * @param batteryLevel  the level of the battery represented by the current status of the
	 *                      battery
	 * @param pauseReason the reason characterizing the state of the battery
	 */
	public void onBatteryStatusChanged(BatteryState batteryLevel, int pauseReason);


}
