/*
 * Abstract Renderer base storing a Stream; ThermalStreamer and VisualStreamer check its validity
 * before native calls.
 */
package com.zentetor.thermalsdk.live.streaming;

import com.zentetor.thermalsdk.image.Renderer;

/**
 * Base streamer
 */
public abstract class Streamer implements Renderer {
	protected Stream associatedStream;

	public Streamer(Stream associatedStream) {
		this.associatedStream = associatedStream;
	}
}
