package com.zentetor.welrera.sdk.device;

/**
 * Receives each frame from a preview started with startPreview(PreviewCallback).
 */
public interface PreviewCallback {

	/**
	 * Callback for received frames
	 *
	 * @param frame the received frame
	 */
	void onReceivedFrame(Frame frame);
}
