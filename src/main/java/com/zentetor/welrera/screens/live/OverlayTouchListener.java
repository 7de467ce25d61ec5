package com.zentetor.welrera.screens.live;

import android.view.MotionEvent;
import android.view.View;

import com.zentetor.welrera.ui.live.OldLiveFragment;

/** Touches on the live image move its measurements; a moved measurement is saved when let go. */
public final class OverlayTouchListener implements View.OnTouchListener {
    private final OldLiveFragment fragment;

    public OverlayTouchListener(OldLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = OldLiveFragment.getMeasurementOverlay(fragment).handleTouch(event);
        if (handled && event.getActionMasked() == MotionEvent.ACTION_UP) {
            fragment.saveMeasurements();
        }
        return handled;
    }
}
