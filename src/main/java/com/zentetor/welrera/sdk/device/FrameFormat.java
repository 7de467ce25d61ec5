package com.zentetor.welrera.sdk.device;

/**
 * Chooses how frames are rendered: MSX while streaming, palette while aligning.
 */
public enum FrameFormat {

	COLORIZED_MSX, //for use during streaming
	PALETTE_PREVIEW //for use during alignment
}
