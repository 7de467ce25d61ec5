/*
 * Shows elapsed recording time and a blinking dot: startRecording stores the start time, schedules
 * a runnable that rewrites the text once a second and reposts itself, and posts a task that starts
 * the blink. stopRecording clears all pending handler work, resets the text to zero and fades the
 * dot out. The start flag and start time survive view state saving, so a restored view resumes
 * counting from the original start.
 */
package com.zentetor.welrera.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.shared.core.widget.RecordBlinkStarter;

import com.zentetor.welrera.R;

import java.util.concurrent.TimeUnit;

/**
 * RecordIndicator shows a blinking dot and the elapsed recording time.
 */
public final class RecordIndicator extends LinearLayout {
    protected TextView recordingText;
    protected View cameraDot;
    private final ElapsedTimeUpdater updateTask = new ElapsedTimeUpdater();

    private Handler handler;
    private boolean started = false;
    private long startedMillis = -1;

    private ObjectAnimator blinkAnimator;

    public RecordIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.widget_recordindicator, this);

        cameraDot = findViewById(R.id.cameraDot);
        cameraDot.setAlpha(0);
        recordingText = (TextView) findViewById(R.id.recordingText);
        handler = new Handler();

        // Alpha runs 0 to 1 in 500 ms and back, forever, until cancelled in stopRecording.
        blinkAnimator = ObjectAnimator.ofFloat(cameraDot, "alpha", 0, 1);
        blinkAnimator.setRepeatCount(ValueAnimator.INFINITE);
        blinkAnimator.setRepeatMode(ValueAnimator.REVERSE);
        blinkAnimator.setDuration(500);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Assumes the state is the Bundle built by onSaveInstanceState; the parent's own state is
        // unwrapped from the super key first.
        Bundle bundle = (Bundle) state;

        super.onRestoreInstanceState(bundle.getParcelable("super"));

        started = bundle.getBoolean("isStarted");
        startedMillis = bundle.getLong("startedMillis");

        if (started) {
            // The text is refreshed at once because the repeating update first fires a second
            // after startRecording.
            updateElapsedText();
            startRecording(startedMillis);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superParcelable = super.onSaveInstanceState();
        Bundle bundle = new Bundle();

        bundle.putBoolean("isStarted", started);
        bundle.putLong("startedMillis", startedMillis);
        bundle.putParcelable("super", superParcelable);

        return bundle;
    }

    public void startRecording(long startTime) {
        started = true;
        startedMillis = startTime;
        handler.postDelayed(updateTask, 1000);

        post(new RecordBlinkStarter(this));
    }

    public void startRecordingNow() {
        startRecording(System.currentTimeMillis());
    }

    public void stopRecording() {
        started = false;
        startedMillis = -1;
        // A null token removes every callback and message on this handler, which ends the
        // repeating update.
        handler.removeCallbacksAndMessages(null);
        recordingText.setText(DateUtils.formatElapsedTime(0));
        blinkAnimator.cancel();
        cameraDot.animate().alpha(0f).setDuration(500).start();
    }

    public void startBlinking() {
        blinkAnimator.start();
    }

    private void updateElapsedText() {
        long elapsedMilliseconds = System.currentTimeMillis() - startedMillis;
        // Conversion truncates: a start 65,500 ms ago gives 65 seconds, shown as 01:05.
        long elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(elapsedMilliseconds);
        recordingText.setText(DateUtils.formatElapsedTime(elapsedSeconds));
    }

    class ElapsedTimeUpdater implements Runnable {
        @Override
        public void run() {
            updateElapsedText();
            handler.postDelayed(updateTask, 1000);
        }
    }

}
