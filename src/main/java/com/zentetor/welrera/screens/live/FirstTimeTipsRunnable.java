package com.zentetor.welrera.screens.live;

import com.zentetor.welrera.anim.ViewAnimations;
import com.zentetor.welrera.ui.live.OldLiveFragment;

/** While the first-time tips show, the menus that would cover them are closed. */
public final class FirstTimeTipsRunnable implements Runnable {
    private final OldLiveFragment fragment;

    public FirstTimeTipsRunnable(OldLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getView() == null) {
            return;
        }
        fragment.hideMeasurementItems();
        ViewAnimations.hide(OldLiveFragment.getImageOptionsMenuContainer(fragment)).start();
    }
}
