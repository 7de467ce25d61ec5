/*
 * Capture outcomes; isSuccess separates SUCCESS from both failure kinds.
 */
package com.zentetor.welrera.sdk.device;

public enum CaptureStatus {

	SUCCESS,
	FAILED_INSUFFICIENT_STORAGE,
	FAILED_WITH_UNKNOWN_ERROR;

	public boolean isSuccess() {
		return this == SUCCESS;
	}

}
