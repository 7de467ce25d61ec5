package com.zentetor.welrera.sdk.measurements;

/**
 * Listener for measurement changes
 *
 */
public interface OnMeasurementChangeListener {

    /**
     * Called when a measurement changes.
     *
     * @param measurement measurement that was changed
     */
    void onMeasurementChanged(Measurement measurement);
}
