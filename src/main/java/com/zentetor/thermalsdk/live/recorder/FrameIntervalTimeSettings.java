package com.zentetor.thermalsdk.live.recorder;

/**
 * Mutable holder with public fields and no validation. A zero or negative interval is stored as
 * given.
 */
public class FrameIntervalTimeSettings {
    /** Activate timed frame interval capture */
    public boolean isEnabled;

    /** Time between frames, ignored if isEnabled is false. */
    public long timeBetweenFramesMs;

    /** @param isEnabled Activate timed frame interval capture
     * @param timeBetweenFramesMs Time between frames, ignored if isEnabled is false. */
    public FrameIntervalTimeSettings(boolean isEnabled, long timeBetweenFramesMs) {
        this.isEnabled = isEnabled;
        this.timeBetweenFramesMs = timeBetweenFramesMs;
    }

    /** Default setting = Timed frame interval capture is disabled */
    public FrameIntervalTimeSettings() {
        // Disabled, but 1000 ms is stored, so setting isEnabled to true alone gives one second
        // between frames.
        this(false, 1000);
    }

    @Override
    public String toString() {
        return "FrameIntervalTimeSettings{" +
                "isEnabled=" + isEnabled +
                ", timeBetweenFramesMs=" + timeBetweenFramesMs +
                '}';
    }
}
