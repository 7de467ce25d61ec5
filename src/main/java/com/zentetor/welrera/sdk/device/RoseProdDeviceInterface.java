/*
 * Callback contract for receiving GUI state, text and position updates, completion of named checks
 * and saves, error codes with descriptions and uptime changes; implementers must also supply an
 * Android Context.
 */
package com.zentetor.welrera.sdk.device;

import android.content.Context;

import com.zentetor.welrera.sdk.RoseprodGuiState;

public interface RoseProdDeviceInterface {

	public void onGuiStateCallbackReceived(RoseprodGuiState state);
	public void onGuiTextCallbackReceived(String text);
	public void onGuiPositionCallbackReceived(int position);
	public void checkVersionsCallback();
	public void deleteFactoryModeCallback();
	public void saveToDeviceCallback();
	public void initialChecksCallback();
	public void onErrorCallbackReceived(long errorCode, String Description);
	public void leptonUptimeDidChangeCallback(int newUptime);
	public Context getContext();
}
