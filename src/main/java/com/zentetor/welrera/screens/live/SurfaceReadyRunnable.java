package com.zentetor.welrera.screens.live;

import com.zentetor.welrera.ui.live.OldLiveFragment;
import com.zentetor.welrera.ui.settings.ImageSettingsMenuFragment;

/**
 * After the surface changed (which closed the image options menu), on the UI thread: the saved
 * palette is applied again and, with a camera, the menu is enabled again.
 */
public final class SurfaceReadyRunnable implements Runnable {
    private final OldLiveFragment.LiveRenderer renderer;

    public SurfaceReadyRunnable(OldLiveFragment.LiveRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        OldLiveFragment fragment = renderer.fragment();
        OldLiveFragment.applySavedPalette(fragment);
        ImageSettingsMenuFragment menu = OldLiveFragment.getImageOptionsMenu(fragment);
        if (menu != null && OldLiveFragment.getDevice(fragment) != null) {
            menu.setMenuEnabled(true);
        }
    }
}
