package com.zentetor.welrera.sdk.device;

import android.graphics.Bitmap;

public interface PanoramaCallback {

	/**
	 * Status reported while stitching. Only PANORAMA_STATUS_NO_ERROR has a zero code.
	 */
	enum PanoramaStatus{

		/**
		 * Successfully created the final panorama image
		 */
		PANORAMA_STATUS_NO_ERROR(0),

		/**
		 * General error during panorama creation
		 */
		PANORAMA_STATUS_ERROR(-1),

		/**
		 * Internal panorama generation error
		 */
		PANORAMA_STATUS_INTERNAL(-2),

		/**
		 * There are not enough IR images to make a panorama
		 */
		PANORAMA_STATUS_NEED_MORE_IMAGES(-3),

		/**
		 * A corrupt or bad image detected and cannot be processed.
		 */
		PANORAMA_STATUS_CORRUPT_IMAGE(-4),

		/**
		 * An unsupported image size or format (PNG, Gif). Only valid JPEG images are supported.
		 */
		PANORAMA_STATUS_UNSUPPORTED_IMAGE(-5),

		/**
		 * Creation of a panorama from the set of images was not supported. The images might not have
		 * enough inter-image overlap or the overlapping regions might not have enough texture to
		 * be matched.
		 */
		PANORAMA_STATUS_NOT_SUPPORTED(-6),

		/**
		 * There is not enough feature matches between
		 * images, and so they are unusable for panorama stitching. This doesn't necessarily mean
		 * that the images are unrelated, but only that not enough features (like corners, blobs,
		 * etc.) can be matched.
		 */
		PANORAMA_STATUS_NEED_MORE_FEATURES(-7);

		/**
		 * Zero means success, and each failure has its own negative code from -1 to -7. Callers
		 * can test code < 0 for any error.
		 */
		public final int mCode;

		private PanoramaStatus(int code) {
			mCode = code;
		}

		public int getCode() {
			return mCode;
		}
	}

	/**
	 * Callback for panorama image building status
	 *
	 * @param progress progress on panorama image building
	 */
	public void onProgressUpdate(float progress);

	/**
	 * Callback for panorama image building status
	 *
	 * @param status status on panorama image building
	 */
	public void onPanoramaStatusUpdated(PanoramaStatus status);

	/**
	 * Callback for panorama image delivery
	 *
	 * @param bitmap returned by panorama image stitcher
	 */
	public void onPanoramaCompleted(Bitmap bitmap);
}
