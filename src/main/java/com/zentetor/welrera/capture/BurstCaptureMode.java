package com.zentetor.welrera.capture;

import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.zentetor.welrera.sdk.device.CaptureStatus;

/**
 * Takes a row of photos (the settings' count, 3 by default) per shutter press, each as soon as
 * the one before it is reported. The next one is taken on the UI thread, once the camera has
 * finished reporting the one before (it forgets the listener after the report).
 */
public class BurstCaptureMode extends StillCaptureMode<Integer> {

    private int remaining;
    private volatile boolean capturePending;

    public BurstCaptureMode(AppCompatActivity activity) {
        super(activity, 3);
    }

    @Override
    public void onShutter() {
        if (isBusy() || capturePending) {
            return;
        }
        remaining = settings;
        capture();
    }

    @Override
    public void onPhotoCaptured(CaptureStatus captureStatus, Uri photoUri) {
        super.onPhotoCaptured(captureStatus, photoUri);
        remaining = captureStatus == CaptureStatus.SUCCESS ? remaining - 1 : 0;
        if (remaining > 0) {
            capturePending = true;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    capturePending = false;
                    capture();
                }
            });
        }
    }

    @Override
    public void stop() {
        remaining = 0;
    }
}
