package com.zentetor.welrera.screens.live;

import com.zentetor.welrera.sdk.measurements.Measurement;
import com.zentetor.welrera.ui.live.OldLiveFragment;
import com.zentetor.welrera.ui.settings.MeasurementsMenuFragment;

/**
 * The measurement menu's add and remove buttons: a new measurement of the asked type joins the
 * live view's list, a removed one leaves it, and the list is saved each time.
 */
public final class MeasurementsMenuListener implements MeasurementsMenuFragment.MeasurementListener {
    private final OldLiveFragment fragment;

    public MeasurementsMenuListener(OldLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Measurement createMeasurement(Class type, int count) {
        Measurement measurement;
        try {
            measurement = (Measurement) type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
        OldLiveFragment.getMeasurements(fragment).add(measurement);
        fragment.saveMeasurements();
        return measurement;
    }

    @Override
    public void onMeasurementRemoved(Measurement measurement) {
        measurement.remove();
        OldLiveFragment.getMeasurements(fragment).remove(measurement);
        fragment.saveMeasurements();
    }
}
