package com.zentetor.welrera.sdk.device;

/**
 * One frame from the camera, holding its data in each format that was produced for it.
 */
public interface Frame {

	Object getFrameData(FrameFormat frameFormat);
}
