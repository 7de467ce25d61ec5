package com.zentetor.welrera.screens.live;

import android.view.View;
import android.view.ViewTreeObserver;

import com.zentetor.welrera.ui.live.OldLiveFragment;

/**
 * Once the capture mode list is laid out (its items have their sizes), the chosen mode is
 * centred under the shutter; this runs once.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final OldLiveFragment fragment;
    private final View view;

    public LayoutListener(OldLiveFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        if (view.getWidth() == 0) {
            return;
        }
        OldLiveFragment.getCaptureModeList(fragment).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.setCaptureMode(OldLiveFragment.getModeManager(fragment).getCaptureModeIndex());
    }
}
