package com.zentetor.welrera.capture;

import androidx.appcompat.app.AppCompatActivity;

import com.zentetor.welrera.sdk.FrameRenderer;

/**
 * Records the rendered live view: the first shutter press starts the recording, the next one
 * ends it. The microphone permission is asked for by the mode manager before the start.
 */
public class VideoCaptureMode extends BaseCaptureMode<Void> {

    private boolean recording;

    public VideoCaptureMode(AppCompatActivity activity) {
        super(activity, null);
    }

    @Override
    public void onShutter() {
        if (recording) {
            stop();
        } else if (device() != null) {
            recording = true;
            FrameRenderer.startRecording();
        }
    }

    @Override
    public void stop() {
        if (recording) {
            recording = false;
            FrameRenderer.stopRecording();
        }
    }
}
