package com.zentetor.thermalsdk.live.streaming;

import com.zentetor.thermalsdk.live.recorder.ThermalSequenceRecorder;
import com.zentetor.thermalsdk.live.remote.OnReceived;
import com.zentetor.thermalsdk.live.remote.OnRemoteError;
import com.zentetor.thermalsdk.log.ThermalLog;

/**
 * Java handle to a native stream. Each public call checks isValid first. On a stream with a zero
 * pointer it does nothing, returns -1 or returns false.
 */
public class Stream implements StreamSource {
	private long cppStreamPtr;
	private long cppAcsCameraPtr;
	private int streamIndex;
	private ThermalSequenceRecorder attachedRecorder;

	/**
	 * Private, so no Java code outside this class can create a stream.
	 */
	private Stream(long cppStreamPtr, long cppAcsCameraPtr, int streamIndex) {
		this.cppStreamPtr = cppStreamPtr;
		this.cppAcsCameraPtr = cppAcsCameraPtr;
		this.streamIndex = streamIndex;
	}

	private static native void attachRecorderNative(long cppAcsCameraPtr, int streamIndex, ThermalSequenceRecorder recorder);

	private static native void detachRecorderNative(long cppAcsCameraPtr, int streamIndex, ThermalSequenceRecorder recorder);

	private native double getFrameRateNative();

	private native double getMaxFrameRateNative();

	private native double getMinFrameRateNative();

	private native boolean isStreamingNative();

	private native boolean isThermalNative();

	private native void setFrameRateNative(double frameRate);

	private native void startNative(OnReceived<Void> onComplete, OnRemoteError onError);

	private native void stopNative();

	/**
	 * Attach a recorder on this stream
	 *
	 * @param recorder to attach
	 */
	public void attachRecorder(ThermalSequenceRecorder recorder) {
		if (!this.isValid()) {
			return;
		}
		// The recorder is kept so detachRecorder can hand the same instance back to native code.
		attachedRecorder = recorder;
		attachRecorderNative(cppAcsCameraPtr, streamIndex, recorder);
	}

	/**
	 * Detach the recorder from this stream.
	 */
	public void detachRecorder() {
		if (!isValid()) {
			return;
		}
		// Passes the last attached recorder, which is null if none was attached since the previous
		// detach.
		detachRecorderNative(cppAcsCameraPtr, streamIndex, attachedRecorder);
		attachedRecorder = null;
	}

	/**
	 * Get the current frame rate of the stream.
	 *
	 * @return current frame rate of the stream. Returns -1 on failure.
	 */
	public double getFrameRate() {
		// -1 lies outside any real frame rate and marks an invalid stream.
		return isValid() ? getFrameRateNative() : -1.0D;
	}

	/**
	 * Get the maximum frame rate of the stream.
	 *
	 * @return maximum frame rate of the stream. Returns -1 on failure
	 */
	public double getMaxFrameRate() {
		return isValid() ? getMaxFrameRateNative() : -1.0D;
	}

	/**
	 * Get the minimum frame rate of the stream. Returns -1 on failure.
	 *
	 * @return minimum frame rate of the stream
	 */
	public double getMinFrameRate() {
		return isValid() ? getMinFrameRateNative() : -1.0D;
	}

	/**
	 * Check if the stream is currently streaming
	 *
	 * @return true if the stream is currently streaming
	 */
	public boolean isStreaming() {
		return isValid() && isStreamingNative();
	}

	/**
	 * Check if this stream is for thermal data
	 *
	 * @return true if stream if for thermal data, else false
	 */
	public boolean isThermal() {
		return isValid() && isThermalNative();
	}

	/**
	 * Logs a warning on every call with a zero pointer, so each getter used on an invalid stream
	 * also logs.
	 */
	public synchronized boolean isValid() {
		boolean valid = cppStreamPtr != 0;
		if (!valid) {
			ThermalLog.w("Stream", "Stream is not valid but attempted to be used");
		}
		return valid;
	}

	/**
	 * Set frame rate of the stream.
	 *
	 * @param frameRate new frame rate speed to use
	 */
	public void setFrameRate(double frameRate) {
		if (!this.isValid()) {
			return;
		}
		setFrameRateNative(frameRate);
	}

	/**
	 * Start streaming on this stream
	 *
	 * @param onSuccess callback for a successfully started stream
	 * @param onError   callback for a stream that failed to start
	 */
	public void start(OnReceived<Void> onSuccess, OnRemoteError onError) {
		// On an invalid stream this returns silently, and neither callback is invoked.
		if (!this.isValid()) {
			return;
		}
		startNative(onSuccess, onError);
	}

	/**
	 * Stop streaming on this stream
	 */
	public void stop() {
		if (!this.isValid()) {
			return;
		}
		stopNative();
	}
}
