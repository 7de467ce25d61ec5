package com.zentetor.thermalsdk.live.recorder;

import java.io.OutputStream;

public class ThermalSequenceRecorder {

    /**
     * Zero means no native recorder. While it is zero, every operation except getState,
     * getSettings and setSettings throws IllegalStateException.
     */
    private long cppRecorderPtr = 0;
    /**
     * Local settings that getSettings returns and setSettings keeps while there is no native
     * recorder.
     */
    private RecorderSettings recorderSettings = new RecorderSettings();

    private static native void startNative(long cppRecorderPtr, String path);

    private static native void stopNative(long cppRecorderPtr);
    private static native void stopNativeWithUserData(long cppRecorderPtr, byte[] userData);

    private static native RecorderSettings getSettingsNative(long cppRecorderPtr);
    private static native void setSettingsNative(long cppRecorderPtr, RecorderSettings recorderSettings);

    private static native RecorderState getStateNative(long cppRecorderPtr);

    private static native long elapsedNative(long cppRecorderPtr);
    private static native int getFrameCounterNative(long cppRecorderPtr);
    private static native long getLostFramesCounterNative(long cppRecorderPtr);

    private static native void pauseNative(long cppRecorderPtr);
    private static native void resumeNative(long cppRecorderPtr);

    /**
     * Stop a started or paused recording in C++
     */
    public void stop() {
        // The check comes before the native call, so a zero handle never reaches native code.
        assertRecorderValid("stop()");
        stopNative(cppRecorderPtr);
    }

    /**
     * Start the writing to disk
     * @param output Full path + filename to write to, this can be used as an output to copy the final file to (temp file)
     *
     */
    public void start(String output) {
        assertRecorderValid("start() with path=" + output);
        startNative(cppRecorderPtr, output);
    }

    private void stop(byte[] userData) {
        // The message shows the payload size, or "null" when there is none; for example "stop()
        // with bytes.length=12".
        assertRecorderValid("stop() with bytes.length=" + (userData != null ? userData.length : "null"));
        stopNativeWithUserData(cppRecorderPtr, userData);
    }

    private void start(OutputStream stream)
    {
        // Recording to a stream is not supported.
        throw new RuntimeException("Not implemented!");
    }

    /**
     * The message names the calling operation, so the exception shows which call found no native
     * recorder.
     */
    private void assertRecorderValid(String message) throws IllegalStateException {
        if (cppRecorderPtr == 0) {
            throw new IllegalStateException(
                    "Invalid reference to native ThermalSequenceRecorder when calling " + message);
        }
    }

    public RecorderState getState() {
        // With no native recorder this returns STOPPED instead of throwing.
        if(cppRecorderPtr != 0) {
            return getStateNative(cppRecorderPtr);
        } else {
            return RecorderState.STOPPED;
        }
    }

    public long elapsed() {
        assertRecorderValid("elapsed()");
        return elapsedNative(cppRecorderPtr);
    }

    public int getFrameCounter() {
        assertRecorderValid("getFrameCounter()");
        return getFrameCounterNative(cppRecorderPtr);
    }

    public long getLostFramesCounter() {
        assertRecorderValid("getLostFramesCounter()");
        return getLostFramesCounterNative(cppRecorderPtr);
    }

    public RecorderSettings getSettings() {
        // With a native recorder, the native values replace the local copy. Without one, the last
        // stored settings are returned, which may be null if null was set.
        if (cppRecorderPtr != 0) {
            recorderSettings = getSettingsNative(cppRecorderPtr);
        }

        return recorderSettings;
    }

    public void pause() {
        assertRecorderValid("pause()");
        pauseNative(cppRecorderPtr);
    }

    public void resume() {
        assertRecorderValid("resume()");
        resumeNative(cppRecorderPtr);
    }

    /**
     * First update a placeholder in java, this one will be used if recorder is started later + update
     * the value in Cpp if recorder has already been initialized.
     * @param recorderSettings setting for recording
     */
    public void setSettings(RecorderSettings recorderSettings) {
        // Stored first, so the value is kept even when there is no native recorder yet. The
        // reference is kept as given, so null is accepted.
        this.recorderSettings = recorderSettings;

        // Forwarded to native code only when a recorder exists; otherwise only the local copy
        // changes.
        if (cppRecorderPtr != 0L) {
            setSettingsNative(cppRecorderPtr, recorderSettings);
        }
    }


}
