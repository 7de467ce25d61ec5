/*
 * Wraps a native visual streamer bound to a Stream, keeping its handle as a long that is nonzero
 * while open. Callers run update, then getImage; each first checks the handle and the stream,
 * throwing IllegalStateException if either is invalid. close and finalize both release the handle.
 */
package com.zentetor.thermalsdk.live.streaming;

import com.zentetor.thermalsdk.image.ImageBuffer;
import com.zentetor.thermalsdk.image.JavaImageBuffer;

/**
 * Implementation of a visual streamer.
 */
public class VisualStreamer extends Streamer {
	private long cppStreamerPtr;

	/**
	 * @param stream to associate with this streamer
	 */
	public VisualStreamer(Stream stream) {
		super(stream);
		cppStreamerPtr = initNative(stream);
	}

	/**
	 * Checks the handle before the stream, so a closed streamer reports that first.
	 */
	private void assertValidNativeInstances(String caller) throws IllegalStateException {
		if (this.cppStreamerPtr == 0L) {
			throw new IllegalStateException("Invalid reference to native VisualStreamer when calling " + caller);
		} else if (!this.associatedStream.isValid()) {
			throw new IllegalStateException("Invalid reference to associated stream when calling " + caller);
		}
	}

	private void destroyNativeVisualStreamer() {
		if (cppStreamerPtr != 0) {
			nativeClose();
		}
		// Zeroing the handle means a later close or finalize skips nativeClose instead of
		// releasing it twice.
		cppStreamerPtr = 0L;
	}

	private native long initNative(Stream stream);

	private native void nativeClose();

	private native JavaImageBuffer nativeGetImage();

	private native void nativeUpdate();

	/**
	 * Close this streamer.
	 */
	@Override
	public void close() {
		this.destroyNativeVisualStreamer();
	}

	@Override
	public void finalize() throws Throwable {
		try {
			this.destroyNativeVisualStreamer();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Get the resulting image after doing {@linkplain #update}
	 */
	@Override
	public ImageBuffer getImage() {
		this.assertValidNativeInstances("VisualStreamer.getImage()");
		return this.nativeGetImage();
	}

	/**
	 * Updates the image
	 */
	@Override
	public void update() {
		this.assertValidNativeInstances("VisualStreamer.update()");
		this.nativeUpdate();
	}
}
