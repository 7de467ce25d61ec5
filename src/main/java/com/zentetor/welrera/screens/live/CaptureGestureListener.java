package com.zentetor.welrera.screens.live;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zentetor.welrera.ui.live.OldLiveFragment;

/**
 * A sideways fling over the live view steps to the next capture mode (to the left) or the one
 * before (to the right), between 0 and the last index.
 */
public final class CaptureGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final OldLiveFragment fragment;
    private final int lastIndex;

    public CaptureGestureListener(OldLiveFragment fragment, int lastIndex) {
        this.fragment = fragment;
        this.lastIndex = lastIndex;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (Math.abs(velocityX) <= Math.abs(velocityY)) {
            return false;
        }
        int index = OldLiveFragment.getModeManager(fragment).getCaptureModeIndex() + (velocityX < 0 ? 1 : -1);
        if (index < 0 || index > lastIndex) {
            return false;
        }
        fragment.setCaptureMode(index);
        return true;
    }
}
