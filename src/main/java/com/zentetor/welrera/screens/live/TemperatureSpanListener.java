package com.zentetor.welrera.screens.live;

import com.zentetor.welrera.sdk.TemperatureSpan;
import com.zentetor.welrera.ui.live.OldLiveFragment;
import com.zentetor.welrera.ui.settings.ImageSettingsMenuFragment;

/** A lock or unlock of the temperature span shows on the image options menu's lock button. */
public final class TemperatureSpanListener extends TemperatureSpan.SimpleSpanChangeListener {
    private final OldLiveFragment fragment;

    public TemperatureSpanListener(OldLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSpanLockChange(boolean locked) {
        ImageSettingsMenuFragment menu = OldLiveFragment.getImageOptionsMenu(fragment);
        if (menu != null && menu.getView() != null) {
            menu.setSpanLockSelected(locked);
        }
    }
}
