package com.zentetor.thermalsdk.live.recorder;

/**
 * Mutable holder with public fields and no range check. A zero or negative frame count is kept as
 * given.
 */
public class PreRecordingSettings {
    /** FALSE = the most recent frames before (capture started) are NOT written to disk TRUE = the number frames in maxFramesPreRecording before a capture will be written to disk */
    public boolean isEnabled;

    /** The number of frames before capture will be written to disk, only used if isEnabled is true. */
    public int maxFramesPreRecording;

    /** @param isEnabled FALSE = the most recent frames before (capture started) are NOT written to disk TRUE = the number frames in maxFramesPreRecording before a capture will be written to disk
     * @param maxFramesPreRecording The number of frames before capture will be written to disk, only used if isEnabled is true. */
    public PreRecordingSettings(boolean isEnabled, int maxFramesPreRecording) {
        this.isEnabled = isEnabled;
        this.maxFramesPreRecording = maxFramesPreRecording;
    }

    /** Default is to not write out any frames before (capture started). */
    public PreRecordingSettings() {
        // Disabled, but 10 is stored, so setting isEnabled to true alone pre-records ten frames.
        this(false, 10);
    }

    @Override
    public String toString() {
        return "PreRecordingSettings{" +
                "isEnabled=" + isEnabled +
                ", maxFramesPreRecording=" + maxFramesPreRecording +
                '}';
    }
}
