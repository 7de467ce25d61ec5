package com.zentetor.thermalsdk.live.streaming;

/**
 * Parameters controlling the Vivid IR.
 */
public class VividIrParameters {

	/**
	 * Scaling modes for the Vivid IR.
	 */
	public enum Upscale {
		/**
		 * Ordinals are exchanged with native code, so reordering these constants changes the mode
		 * selected.
		 */
		SUPER_RESOLUTION,
		TRILATERAL
	}

	/**
	 * Latency modes for the Vivid IR.
	 */
	public enum Latency {
		LATENCY_HIGH,
		LATENCY_LOW
	}

	/**
	 * Constructed from native code; a latency index of 0 means low latency.
	 */
	private VividIrParameters(int upscaleIndex, int latencyIndex, boolean useDenoise) {
		// upscaleIndex must be a valid Upscale ordinal, or an ArrayIndexOutOfBoundsException is
		// thrown. Latency 0 maps to LATENCY_LOW and any other index to LATENCY_HIGH, matching the
		// 0 and 2 sent by setVividIrParameters.
		this(Upscale.values()[upscaleIndex],
				latencyIndex == 0 ? Latency.LATENCY_LOW : Latency.LATENCY_HIGH,
				useDenoise);
	}

	public VividIrParameters(Upscale upscale, Latency latency, boolean useDenoise) {
		this.upscale = upscale;
		this.latency = latency;
		this.useDenoise = useDenoise;
	}

	/**
	 * Get latency parameter.
	 *
	 * @return current setting for latency.
	 */
	public Latency getLatency() {
		return latency;
	}

	/**
	 * Get upscale parameter.
	 *
	 * @return current setting for upscale
	 */
	public Upscale getUpscale() {
		return upscale;
	}

	/**
	 * Parameter to activate the image denoising.
	 *
	 * @return true if image denoising is requested, false otherwise
	 */
	public boolean useDenoise() {
		return useDenoise;
	}

	private final Upscale upscale;
	private final Latency latency;
	private final boolean useDenoise;
}
