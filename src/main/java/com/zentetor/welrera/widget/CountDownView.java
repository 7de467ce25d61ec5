/*
 * Shows a second-by-second countdown as a number that grows and fades at the centre of the view.
 * startCountDown shows the view and displays the first value. Each updateRemainingSeconds call
 * above zero posts message 1 for one second later, and CountDownHandler turns that into tick,
 * which decrements by one. At zero the view hides and the listener is notified. cancelCountDown
 * stops the chain by removing the pending message, and remainingSeconds above zero means a
 * countdown is running.
 */
package com.zentetor.welrera.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zentetor.welrera.R;
import com.zentetor.welrera.countdown.CountDownListenerImpl;
import com.zentetor.welrera.util.Analytics;

import java.lang.ref.WeakReference;

public class CountDownView extends FrameLayout {

    public interface CountDownStatusListener {
    }

    private static final String TAG = "CNTDN";

    /**
     * Holds the view only through a weak reference, so a pending delayed message does not keep a
     * discarded view alive; messages arriving after it is collected are ignored.
     */
    public final Handler handler = new CountDownHandler(this);

    public int remainingSeconds = 0;
    public TextView remainingSecondsView;

    public CountDownStatusListener listener;

    public CountDownView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        remainingSecondsView = (TextView) findViewById(R.id.remainingSeconds);
    }

    public void setCountDownStatusListener(final CountDownStatusListener listener) {
        this.listener = listener;
    }

    public void startCountDown(int seconds) {

        // Zero or negative start values are ignored. A running countdown is cancelled first so its
        // pending tick cannot also decrement the new count.
        if(seconds <= 0) {
            return;
        }

        if(isRunning()) {
            cancelCountDown();
        }

        setVisibility(View.VISIBLE);
        updateRemainingSeconds(seconds);
    }

    public boolean isRunning() {
        return remainingSeconds > 0;
    }

    private static class CountDownHandler extends Handler {

        public WeakReference<CountDownView> ownerView;

        public CountDownHandler(final CountDownView owner) {
            this.ownerView = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message message) {

            final CountDownView owner = this.ownerView.get();

            if(message.what == 1 && owner != null) {
                owner.tick();
            }
        }
    }

    /**
     * Trace for startCountDown(3): 3 shows at once, 2 after one second, 1 after two, and at three
     * seconds the value reaches 0, the view hides and the listener is notified.
     */
    private void tick() {
        updateRemainingSeconds(this.remainingSeconds - 1);
    }

    public void cancelCountDown() {

        Log.d(TAG, "Cancel count down requested");

        if(remainingSeconds > 0) {

            Log.d(TAG, "Cancelling count down");

            remainingSeconds = 0;
            handler.removeMessages(1);
            Log.d(TAG, "Hiding count down");
            setVisibility(View.INVISIBLE);
            Log.d(TAG, "Countdown cancelled");
        }
    }

    public final void updateRemainingSeconds(int seconds) {

        remainingSeconds = seconds;

        Log.d(TAG, "Remaining seconds changed to " + seconds);

        // The listener must be a CountDownListenerImpl, because it is cast to reach its owner; any
        // other implementation throws ClassCastException.
        if(seconds == 0) {
            setVisibility(View.INVISIBLE);
            Log.d(TAG, "Hid view");
            if(listener != null) {
                ((CountDownListenerImpl) listener).owner.onCountDownFinished();
                Log.d(TAG, "Called onCountDownFinished");
            }
        }
        else {

            // TIMER_TICK is logged for each value above 1 and TIMER_DONE for the final 1; nothing
            // is logged for 0.
            Analytics.getInstance(getContext()).logEvent(seconds > 1 ? Analytics.AnalyticsEvent.TIMER_TICK :
                    Analytics.AnalyticsEvent.TIMER_DONE);

            final String text = String.format(getResources().getConfiguration().locale, "%d",
                    seconds);
            remainingSecondsView.setText(text);

            int width = remainingSecondsView.getMeasuredWidth();
            int height = remainingSecondsView.getMeasuredHeight();

            remainingSecondsView.setScaleX(1);
            remainingSecondsView.setScaleY(1);

            // The label's measured size centres it in this view and puts the pivot at its middle,
            // so the scale-up grows outward from the centre.
            remainingSecondsView.setTranslationX((getWidth() / 2) - (width / 2));
            remainingSecondsView.setTranslationY((getHeight() / 2) - (height / 2));

            remainingSecondsView.setPivotX(width / 2);
            remainingSecondsView.setPivotY(height / 2);

            remainingSecondsView.setAlpha(1);
            // Each number grows to 2.5 times its size and fades out over 800 ms, ending before the
            // next tick 1000 ms later resets scale and alpha.
            remainingSecondsView.animate().scaleX(2.5f).scaleY(2.5f).alpha(0)
                    .setDuration(800).start();
            Log.d(TAG, "Animation started");
            handler.sendEmptyMessageDelayed(1, 1000);
            Log.d(TAG, "Sent delayed message");
        }
    }
}
