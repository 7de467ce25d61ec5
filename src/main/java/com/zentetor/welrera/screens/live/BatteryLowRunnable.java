package com.zentetor.welrera.screens.live;

import android.widget.Toast;

import com.zentetor.welrera.R;
import com.zentetor.welrera.ui.live.OldLiveFragment;

/** Tells the user, on the UI thread, that the camera's battery is low. */
public final class BatteryLowRunnable implements Runnable {
    private final OldLiveFragment fragment;

    public BatteryLowRunnable(OldLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.oldlive_battery_low, Toast.LENGTH_LONG).show();
        }
    }
}
