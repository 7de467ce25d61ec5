package com.zentetor.welrera.capture;

/**
 * One way of taking pictures from the live view: a still, a burst, a video or a time lapse.
 */
public interface CaptureMode {

    /** The shutter was pressed while this mode is chosen. */
    void onShutter();

    /** Ends a capture that is still running (a recording or a time lapse). */
    void stop();
}
