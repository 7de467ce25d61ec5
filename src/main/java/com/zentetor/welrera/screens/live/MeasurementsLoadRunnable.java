/*
 * Rebuilds the measurement menu from the live view's current list, clearing it first so that no
 * entry appears twice.
 */
package com.zentetor.welrera.screens.live;

import com.zentetor.welrera.sdk.measurements.Measurement;
import com.zentetor.welrera.ui.live.OldLiveFragment;
import com.zentetor.welrera.ui.settings.MeasurementsMenuFragment;

/** After the measurements are restored, the measurement menu lists them again. */
public final class MeasurementsLoadRunnable implements Runnable {
    private final OldLiveFragment fragment;

    public MeasurementsLoadRunnable(OldLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MeasurementsMenuFragment menu = OldLiveFragment.getMeasurementsMenu(fragment);
        // Without a menu there is nothing to refresh, and the list is left as it is.
        if (menu == null) {
            return;
        }
        menu.clearMeasurements();
        for (Measurement measurement : OldLiveFragment.getMeasurements(fragment)) {
            menu.addMeasurement(measurement);
        }
    }
}
