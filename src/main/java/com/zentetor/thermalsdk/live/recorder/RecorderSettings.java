package com.zentetor.thermalsdk.live.recorder;

/**
 * Holds references to the nested settings objects, not copies. Changing a nested object after
 * passing it in also changes what this object holds.
 */
public class RecorderSettings {
    /** Configuration for time interval frame grabbing */
    public FrameIntervalTimeSettings timeInterval;

    /** Configuration for frame area grabbing relative to when the capture happened, like 10 frames before and after capture*/
    public PreRecordingSettings preRecording;

    /** Configuration for how many frames can be stored in the circular buffer for processing */
    public int maxFramesInCircularBuffer;

    /** TRUE = Capture will be written to disk in compressed format.
     * Default true
     */
    public boolean enableCompression;

    /**
     * Null nested settings are accepted without a check; toString then prints "null" for them.
     */
    public RecorderSettings(PreRecordingSettings preRecording,
                            FrameIntervalTimeSettings timeInterval,
                            int maxFramesInCircularBuffer,
                            boolean enableCompression) {
        this.preRecording = preRecording;
        this.timeInterval = timeInterval;
        this.maxFramesInCircularBuffer = maxFramesInCircularBuffer;
        this.enableCompression = enableCompression;
    }

    /** Default settings for Recorder class
     *  preRecording = new PreRecordingSettings() - Do NOT write out data before capture start
     *  timeInterval = new FrameIntervalTimeSettings() - Timed frame interval capture disabled
     *  maxFramesInCircularBuffer = 30 - Max 30 frames can be cached in native lib for writing to disk
     *  enableCompression = true - Frames should be compressed when written to disk
     *  */
    public RecorderSettings() {
        // New nested objects on each call, so two default RecorderSettings never share nested
        // state.
        this(new PreRecordingSettings(), new FrameIntervalTimeSettings(), 30, true);
    }

    @Override
    public String toString() {
        // Nested objects print their own fields. The defaults give
        // "RecorderSettings{timeInterval=FrameIntervalTimeSettings{isEnabled=false,
        // timeBetweenFramesMs=1000}, preRecording=PreRecordingSettings{isEnabled=false,
        // maxFramesPreRecording=10}, maxFramesInCircularBuffer=30, enableCompression=true}".
        return "RecorderSettings{" +
                "timeInterval=" + timeInterval +
                ", preRecording=" + preRecording +
                ", maxFramesInCircularBuffer=" + maxFramesInCircularBuffer +
                ", enableCompression=" + enableCompression +
                '}';
    }
}
