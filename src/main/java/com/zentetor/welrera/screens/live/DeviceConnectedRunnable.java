package com.zentetor.welrera.screens.live;

import com.zentetor.welrera.anim.ViewAnimations;
import com.zentetor.welrera.ui.live.OldLiveFragment;

/**
 * After a camera connects, on the UI thread: the saved palette and the chosen capture mode's
 * settings are applied and the IR scale is shown.
 */
public final class DeviceConnectedRunnable implements Runnable {
    private final OldLiveFragment fragment;

    public DeviceConnectedRunnable(OldLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (OldLiveFragment.getDevice(fragment) == null) {
            return;
        }
        OldLiveFragment.applySavedPalette(fragment);
        fragment.reapplyCaptureMode();
        ViewAnimations.show(fragment.irScaleView).start();
    }
}
