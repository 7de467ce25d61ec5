/*
 * Package-private MeasurementShape subclass that adds no fields or native calls.
 */
package com.zentetor.thermalsdk.image.measurements;

class MeasurementPolygon extends MeasurementShape {

    public MeasurementPolygon() {
    }

    @Override
    public MeasurementType getType() {
        throw new RuntimeException("Not implemented");
    }
}
