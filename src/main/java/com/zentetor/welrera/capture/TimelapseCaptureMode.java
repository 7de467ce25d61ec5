package com.zentetor.welrera.capture;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.lib.core.settings.TimelapseSettings;

/**
 * A time lapse of photos: a shutter press starts it after the settings' delay (seconds) and
 * takes a photo every interval until the next press.
 */
public class TimelapseCaptureMode extends StillCaptureMode<TimelapseSettings> {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (running) {
                capture();
                handler.postDelayed(this, settings.intervalMillis);
            }
        }
    };

    public TimelapseCaptureMode(AppCompatActivity activity) {
        super(activity, new TimelapseSettings());
    }

    @Override
    public void onShutter() {
        if (running) {
            stop();
        } else {
            running = true;
            handler.postDelayed(tick, settings.delay * 1000L);
        }
    }

    @Override
    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
