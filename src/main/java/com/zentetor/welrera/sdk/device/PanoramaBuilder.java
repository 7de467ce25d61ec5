package com.zentetor.welrera.sdk.device;

/**
 * Builds a panorama from images taken one after another.
 */
public interface PanoramaBuilder {

	/**
	 * Starts a panorama that will be written to the given path.
	 */
	void start(int downloadId, String path);

	/**
	 * Accepts the current image into the panorama.
	 *
	 * @return the index of the accepted image
	 */
	int accept();

	/**
	 * Stops taking images; the callback gets the progress and the finished panorama.
	 */
	void stop(PanoramaCallback panoramaCallback);

	/**
	 * Cancels the panorama.
	 */
	void cancel();
}
