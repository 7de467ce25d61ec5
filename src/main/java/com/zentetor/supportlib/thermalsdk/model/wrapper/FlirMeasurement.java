package com.zentetor.supportlib.thermalsdk.model.wrapper;

import com.zentetor.thermalsdk.image.measurements.MeasurementShape;

/**
 * Base of the measurement wrappers: the id the measurement lists know a measurement by, whether
 * the user may drag it, and its kind.
 */
public abstract class FlirMeasurement {

    private long id;
    private boolean draggable;

    public abstract MeasurementShape.MeasurementType getMeasurementType();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean getDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isSpot() {
        return getMeasurementType() == MeasurementShape.MeasurementType.SPOT;
    }
}
