package com.zentetor.welrera.screens.live;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.zentetor.welrera.ui.live.OldLiveFragment;

/** Touches on the live view go to its gesture detector (the capture mode flings). */
public final class TouchListener implements View.OnTouchListener {
    private final OldLiveFragment fragment;
    private final GestureDetector gestureDetector;

    public TouchListener(OldLiveFragment fragment, GestureDetector gestureDetector) {
        this.fragment = fragment;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
