package com.zentetor.welrera.sdk.device;

/**
 * Values from Device.getTuningState. The two TUNED states differ only by shutter position.
 */
public enum TuningState {

	/**
	 * Tuning is required
	 */
	TUNING_REQUIRED,

	/**
	 * Tuning is not required and tuning in progress
	 */
	TUNING_IN_PROGRESS,

	/**
	 * Tuning is not required and tuned with closed shutter
	 */
	TUNED_WITH_CLOSED_SHUTTER,

	/**
	 * Tuning is not required and tuned with opened shutter
	 */
	TUNED_WITH_OPENED_SHUTTER,


	TUNING_SUGGESTED,

	TUNING_UNKNOWN;

}
