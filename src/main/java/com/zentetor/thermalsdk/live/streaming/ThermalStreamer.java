package com.zentetor.thermalsdk.live.streaming;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.ErrorCodeException;
import com.zentetor.thermalsdk.image.Colorizer;
import com.zentetor.thermalsdk.image.ImageBuffer;
import com.zentetor.thermalsdk.image.JavaImageBuffer;
import com.zentetor.thermalsdk.image.Rectangle;
import com.zentetor.thermalsdk.image.ThermalImage;
import com.zentetor.thermalsdk.image.ThermalValue;
import com.zentetor.thermalsdk.utils.Consumer;

/**
 * Representation of a thermal streamer
 */
public class ThermalStreamer extends Streamer implements Colorizer {
	/**
	 * Native streamer handle; zero means closed. After construction only
	 * destroyNativeThermalStreamer changes it, and only to zero.
	 */
	private long cppStreamerPtr;

	public ThermalStreamer(Stream stream) {
		super(stream);
		this.cppStreamerPtr = initNative(stream);
	}

	/**
	 * @throws IllegalStateException if the stream has been closed
	 */
	private void assertValidNativeInstances(String caller) throws IllegalStateException {
		// The streamer handle is checked before the stream, so the message names which side became
		// invalid.
		if (this.cppStreamerPtr == 0L) {
			throw new IllegalStateException("Invalid reference to native thermal streamer when calling " + caller);
		} else if (!this.associatedStream.isValid()) {
			throw new IllegalStateException("Invalid reference to associated stream when calling " + caller);
		}
	}

	/**
	 * Idempotent: nativeClose runs at most once because the pointer is cleared afterwards. This
	 * lets close and finalize both run on the same instance.
	 */
	private void destroyNativeThermalStreamer() {
		if (this.cppStreamerPtr != 0) {
			this.nativeClose();
		}
		this.cppStreamerPtr = 0L;
	}

	private static native void forceExceptionForTestingPurposes();

	private native Rectangle getRegionOfInterestNative();

	private native JavaImageBuffer getScaleImageNative();

	private native ThermalValue getScaleRangeMaxNative();

	private native ThermalValue getScaleRangeMinNative();

	private static native VividIrParameters getVividIrParametersNative(Stream stream);

	private native long initNative(Stream stream);

	private native boolean isAutoScaleNative();

	private native boolean isRenderScaleNative();

	/**
	 * Static, so it can be used without a streamer instance or a valid stream.
	 */
	public static boolean isTemporaryStreamError(ErrorCode errorCode) {
		return isTemporaryStreamErrorNative(errorCode);
	}

	private static native boolean isTemporaryStreamErrorNative(ErrorCode errorCode);

	private native void nativeClose();

	private native JavaImageBuffer nativeGetImage();

	private native void nativeUpdate();

	private native void nativeWithThermalImage(Consumer<ThermalImage> imageConsumer);

	private native void setAutoScaleNative(boolean autoscale);

	private native void setRegionOfInterestNative(Rectangle roi);

	private native void setRenderScaleNative(boolean renderScale);

	private static native void setVividIrParametersNative(Stream stream, int upscaleIndex, int latencyIndex, boolean useDenoise);

	/**
	 * Close this renderer
	 */
	@Override
	public void close() {
		this.destroyNativeThermalStreamer();
	}

	@Override
	public void finalize() throws Throwable {
		// The finally block makes the superclass finalizer run even if native cleanup throws.
		try {
			this.destroyNativeThermalStreamer();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Get the resulting image after doing {@linkplain #update}
	 */
	@Override
	public ImageBuffer getImage() {
		this.assertValidNativeInstances("ThermalStreamer.getImage()");
		return this.nativeGetImage();
	}

	/**
	 * @return region of interest for autoscaling
	 * @throws IllegalStateException if the stream has been closed
	 */
	@Override
	public Rectangle getRegionOfInterest() {
		this.assertValidNativeInstances("ThermalStreamer.getRegionOfInterest");
		return this.getRegionOfInterestNative();
	}

	/**
	 * Get the scale bar image.
	 */
	@Override
	public ImageBuffer getScaleImage() {
		this.assertValidNativeInstances("ThermalStreamer.getScaleImage");
		return this.getScaleImageNative();
	}

	/**
	 * @throws IllegalStateException if the stream has been closed
	 */
	@Override
	public ThermalValue getScaleRangeMax() {
		this.assertValidNativeInstances("ThermalStreamer.getScaleRangeMax");
		return this.getScaleRangeMaxNative();
	}

	/**
	 * @throws IllegalStateException if the stream has been closed
	 */
	@Override
	public ThermalValue getScaleRangeMin() {
		this.assertValidNativeInstances("ThermalStreamer.getScaleRangeMin");
		return this.getScaleRangeMinNative();
	}

	/**
	 * Fetch parameters of the Vivid IR.
	 *
	 * @return the parameters that can be used to tune the Vivid IR.
	 * @throws IllegalStateException if the streamer or the stream is not valid
	 */
	public VividIrParameters getVividIrParameters() {
		this.assertValidNativeInstances("ThermalStreamer.getVividIrParameters()");
		// The parameters are read through the stream rather than the streamer handle, though both
		// must be valid.
		return getVividIrParametersNative(this.associatedStream);
	}

	/**
	 * @return true if streaming is active
	 */
	public boolean isActive() {
		// Uses isValid instead of asserting, so a closed streamer reports false rather than
		// throwing.
		return this.isValid() && this.associatedStream.isStreaming();
	}

	/**
	 * @return true if autoscale is on
	 * @throws IllegalStateException if the stream has been closed
	 */
	@Override
	public boolean isAutoScale() {
		this.assertValidNativeInstances("ThermalStreamer.isAutoScale");
		return this.isAutoScaleNative();
	}

	/**
	 * @return true if scale-bar should to be drawn on the image
	 * @throws IllegalStateException if the stream has been closed
	 */
	@Override
	public boolean isRenderScale() {
		this.assertValidNativeInstances("ThermalStreamer.isRenderScale");
		return this.isRenderScaleNative();
	}

	/**
	 * @return true if valid, false if the stream has been closed
	 */
	public boolean isValid() {
		// Unlike assertValidNativeInstances, this accepts a null stream and never throws.
		return this.cppStreamerPtr != 0 && this.associatedStream != null && this.associatedStream.isValid();
	}

	/**
	 * @throws IllegalStateException if the stream has been closed
	 */
	@Override
	public void setAutoScale(boolean autoscale) {
		this.assertValidNativeInstances("ThermalStreamer.setAutoScale");
		this.setAutoScaleNative(autoscale);
	}

	/**
	 * Region of interest to get source information from to get best contrast.
	 *
	 * @throws IllegalStateException if the stream has been closed
	 */
	@Override
	public void setRegionOfInterest(Rectangle rectangle) {
		this.assertValidNativeInstances("ThermalStreamer.setRegionOfInterest");
		this.setRegionOfInterestNative(rectangle);
	}

	/**
	 * @throws IllegalStateException if the stream has been closed
	 */
	@Override
	public void setRenderScale(boolean render) {
		this.assertValidNativeInstances("ThermalStreamer.setRenderScale");
		this.setRenderScaleNative(render);
	}

	/**
	 * Set parameters of the Vivid IR.
	 *
	 * @param parameters the new parameters for the Vivid IR.
	 * @throws IllegalStateException if the streamer or the stream is not valid
	 */
	public void setVividIrParameters(VividIrParameters parameters) throws ErrorCodeException {
		this.assertValidNativeInstances("ThermalStreamer.setVividIrParameters()");
		// Native code takes indices: Upscale by ordinal, and latency as 0 for LATENCY_LOW and 2
		// otherwise. For example, TRILATERAL with LATENCY_HIGH is sent as 1 and 2. A null
		// parameters object throws NullPointerException, after the validity check.
		setVividIrParametersNative(this.associatedStream, parameters.getUpscale().ordinal(),
				parameters.getLatency() == VividIrParameters.Latency.LATENCY_LOW ? 0 : 2,
				parameters.useDenoise());
	}

	/**
	 * Updates the image
	 *
	 * @throws IllegalStateException if the stream has been closed
	 */
	@Override
	public void update() {
		this.assertValidNativeInstances("ThermalStreamer.update()");
		this.nativeUpdate();
	}

	/**
	 * @param imageConsumer to accept the image
	 */
	public void withThermalImage(Consumer<ThermalImage> imageConsumer) {
		this.assertValidNativeInstances("ThermalStreamer.withImage()");
		this.nativeWithThermalImage(imageConsumer);
	}
}
