package com.zentetor.welrera.screens.live;

import android.view.View;

import com.zentetor.welrera.ui.live.OldLiveFragment;

/**
 * Once the surface has its size, the measurement overlay is laid over the touch view, so that
 * measurements can be moved on the image.
 */
public final class SurfaceCheckRunnable implements Runnable {
    private final OldLiveFragment.LiveRenderer renderer;

    public SurfaceCheckRunnable(OldLiveFragment.LiveRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        OldLiveFragment fragment = renderer.fragment();
        View touchView = OldLiveFragment.getTouchView(fragment);
        if (touchView != null) {
            OldLiveFragment.attachOverlay(fragment, touchView);
        }
    }
}
